// SKELETON: to be written
package org.cyvirix.lib.sticker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.SurfaceView;

import org.cyvirix.lib.sticker.core.BitmapSticker;
import org.cyvirix.lib.sticker.core.StickerHolder;
import org.cyvirix.lib.sticker.util.StickerCallback;

import java.util.ArrayList;
import java.util.List;

public class StickersSurfaceView extends SurfaceView {
    public StickersSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStickerCallBack(StickerCallback callback) {
    }

    public void startDrawing() {
    }

    public void enableTouch() {
    }

    public void addSticker(BitmapSticker sticker, Matrix out, Matrix move, Matrix scale) {
    }

    public List<StickerHolder> getStickers() {
        return new ArrayList<StickerHolder>();
    }

    public int getStickersCount() {
        return 0;
    }

    public void removeAllStickers() {
    }

    public void removeCurrentSticker() {
    }

    public Bitmap getResultBitmap() {
        return null;
    }
}

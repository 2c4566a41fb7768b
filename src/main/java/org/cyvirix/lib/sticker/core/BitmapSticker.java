/*
 * Holds the bitmap a sticker shows and draws it through whatever matrix the caller passes, so
 * placement lives outside this class; width and height are read straight from the bitmap.
 */
package org.cyvirix.lib.sticker.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/** A bitmap placed on a StickersSurfaceView; its placement is kept by the StickerHolder. */
public class BitmapSticker {
    /**
     * Null until setBitmap is called; getWidth, getHeight and draw all read it, so setBitmap must
     * come first.
     */
    private Bitmap bitmap;

    /** canvasWidth is not needed: the surface sizes marks and handles itself. */
    public BitmapSticker(int canvasWidth) {
    }

    /** The new bitmap keeps the sticker's placement. */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }

    /**
     * The matrix maps bitmap pixels to canvas coordinates; the surface passes one shared paint for
     * every sticker.
     */
    public void draw(Canvas canvas, Matrix matrix, Paint paint) {
        canvas.drawBitmap(bitmap, matrix, paint);
    }
}

/*
 * Shows an image fetched through ImageLoader on an ImageButton. The bitmap is shown at once when
 * load returns it, or later from the callback. Before each new bitmap is set, the previous one is
 * detached and recycled, so the button keeps at most one bitmap of its own.
 */
package com.miribex.lib.net.onlineImag;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class ImageButtonOnLine extends ImageButton{
    private ImageLoader loader = new ImageLoader();
    private Bitmap currentBitmap;

    public ImageButtonOnLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setImageBitmapFromUrl(String imgPath){
        Bitmap bmp = loader.load(getContext(), imgPath, new ImageLoader.ImageLoadCallback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                clearBitmap();
                currentBitmap = bitmap;
                setImageBitmap(currentBitmap);
            }

            @Override
            public void onFailed(Exception e) {

            }
        });

        // A non-null return is displayed straight away through the same clear, store and set steps
        // as the callback.
        if (bmp != null) {
            clearBitmap();
            currentBitmap = bmp;
            setImageBitmap(currentBitmap);
        }
    }


    private void clearBitmap() {
        // The view drops its reference before recycling, so it never draws a recycled bitmap.
        super.setImageBitmap(null);
        if (currentBitmap != null && !currentBitmap.isRecycled()) {
            currentBitmap.recycle();
            currentBitmap = null;
        }
    }
}

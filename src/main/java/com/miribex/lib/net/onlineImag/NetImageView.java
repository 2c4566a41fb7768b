/*
 * An ImageView that loads its picture through ImageLoader and shows the result either directly
 * from load or later in onLoaded. Each new bitmap replaces and recycles the one this view set
 * before, and failures leave the current image unchanged.
 */
package com.miribex.lib.net.onlineImag;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class NetImageView extends ImageView{
    private ImageLoader loader = new ImageLoader();
    private Bitmap currentBitmap;

    public NetImageView(Context context, AttributeSet attrs) {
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

        // This is the synchronous path; a null return leaves the display to the callback.
        if (bmp != null) {
            clearBitmap();
            currentBitmap = bmp;
            setImageBitmap(currentBitmap);
        }
    }


    private void clearBitmap() {
        // Clearing the drawable first matters: recycling a bitmap still attached to the view would
        // break its next draw.
        super.setImageBitmap(null);
        if (currentBitmap != null && !currentBitmap.isRecycled()) {
            currentBitmap.recycle();
            currentBitmap = null;
        }
    }
}

/*
 * ImageView that loads a picture through ImageUrlLoader, shows it, and owns it until the next
 * picture replaces and recycles it. An optional LoadListener is told about success or failure.
 * Success is reported either before setImageBitmapFromUrl returns, when load hands back a bitmap,
 * or later from the loader callback.
 */
package org.cyvirix.lib.onlineImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewOnline extends ImageView{
    public interface LoadListener{
        void onLoaded();
        void onFailed();
    }
    private ImageUrlLoader loader = new ImageUrlLoader();
    private Bitmap currentBitmap;

    public ImageViewOnline(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setImageBitmapFromUrl(String imgPath){
        // Passes a null listener, so loading happens without any notification.
        setImageBitmapFromUrl(imgPath, null);
    }

    public void setImageBitmapFromUrl(String imgPath, final LoadListener listener){
        Bitmap bmp = loader.load(getContext(), imgPath, new ImageUrlLoader.ImageUrlLoadCallback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                clearBitmap();
                currentBitmap = bitmap;
                setImageBitmap(currentBitmap);
                if (listener != null) {
                    listener.onLoaded();
                }
            }

            @Override
            public void onFailed(Exception e) {
                // On failure the current image stays on screen; only the listener hears about it.
                if (listener != null) {
                    listener.onFailed();
                }
            }
        });

        if (bmp != null) {
            clearBitmap();
            currentBitmap = bmp;
            setImageBitmap(currentBitmap);
            // On this immediate path the listener's onLoaded runs before setImageBitmapFromUrl
            // returns.
            if (listener != null) {
                listener.onLoaded();
            }
        }
    }


    /**
     * Public so callers can release the bitmap themselves; afterwards the view shows nothing until
     * another load.
     */
    public void clearBitmap() {
        super.setImageBitmap(null);
        if (currentBitmap != null && !currentBitmap.isRecycled()) {
            currentBitmap.recycle();
            currentBitmap = null;
        }
    }
}

/*
 * ImageView that fetches a picture through NoCacheImageLoader and displays it. The bitmap it set
 * before is recycled when a new one arrives. An optional LoadListener hears success from either
 * the direct return of load or the callback, and hears failure only from the callback. The view
 * keeps only the latest bitmap.
 */
package org.cyvirix.lib.onlineImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewOnlineNoCache extends ImageView {

    public interface LoadListener {
        void onLoaded();

        void onFailed();
    }

    private NoCacheImageLoader loader = new NoCacheImageLoader();
    private Bitmap currentBitmap;

    public ImageViewOnlineNoCache(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setImageBitmapFromUrl(String imgPath) {
        // Convenience overload: a null listener means the caller gets no load events.
        setImageBitmapFromUrl(imgPath, null);
    }

    public void setImageBitmapFromUrl(String imgPath, final LoadListener listener) {
        Bitmap bmp = loader.load(getContext(), imgPath, new NoCacheImageLoader.NoCacheLoadCallback() {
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
                // A failed load leaves whatever bitmap is already shown untouched.
                if (listener != null) {
                    listener.onFailed();
                }
            }
        });

        // When load returns a bitmap directly, it is shown and onLoaded fires synchronously.
        if (bmp != null) {
            clearBitmap();
            currentBitmap = bmp;
            setImageBitmap(currentBitmap);
            if (listener != null) {
                listener.onLoaded();
            }
        }
    }


    /**
     * Callable from outside to free the bitmap early; the view is left blank and currentBitmap is
     * reset to null.
     */
    public void clearBitmap() {
        super.setImageBitmap(null);
        if (currentBitmap != null && !currentBitmap.isRecycled()) {
            currentBitmap.recycle();
            currentBitmap = null;
        }
    }
}

// SKELETON: to be written
package org.cyvirix.lib.resource;

import android.content.Context;
import android.graphics.Bitmap;

public class ImageRes extends WBRes {
    public interface OnLoadListener {
        void onBitmapLoaded(Bitmap bitmap);

        void onLoadFailed();
    }

    public interface OnImageLoadListener {
        void onImageLoaded(Bitmap bitmap);

        void onImageLoadFailed();
    }

    public Bitmap getIconBitmap() {
        return null;
    }

    public void getImageBitmap(Context context, OnLoadListener listener) {
    }

    public void loadImageBitmap(Context context, OnImageLoadListener listener) {
    }
}

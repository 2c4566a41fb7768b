// SKELETON: to be written
package org.cyvirix.lib.onlineImage;

import android.content.Context;
import android.graphics.Bitmap;

public class ImageUrlLoader {
    public interface ImageUrlLoadCallback {
        void onLoaded(Bitmap bitmap);

        void onFailed(Exception e);
    }

    public Bitmap load(Context context, String url, ImageUrlLoadCallback callback) {
        return null;
    }
}

// SKELETON: to be written
package org.cyvirix.lib.onlineImage;

import android.content.Context;
import android.graphics.Bitmap;

public class NoCacheImageLoader {
    public interface NoCacheLoadCallback {
        void onLoaded(Bitmap bitmap);

        void onFailed(Exception e);
    }

    public Bitmap load(Context context, String url, NoCacheLoadCallback callback) {
        return null;
    }
}

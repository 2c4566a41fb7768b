/*
 * Reuses ImageUrlLoader.download with a null copy, so fetch skips the write and no cached file is
 * looked up; each call downloads again. Results arrive through the callback on the main thread.
 */
package org.cyvirix.lib.onlineImage;

import android.content.Context;
import android.graphics.Bitmap;

/** Loads a picture from a URL each time, keeping no copy. */
public class NoCacheImageLoader {
    public interface NoCacheLoadCallback extends ImageUrlLoader.ImageUrlLoadCallback {
    }

    /** Always returns null; the download is reported later on the main thread. */
    public Bitmap load(Context context, String url, NoCacheLoadCallback callback) {
        ImageUrlLoader.download(url, null, callback);
        return null;
    }
}

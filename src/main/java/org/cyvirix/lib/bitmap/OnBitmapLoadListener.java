/*
 * Implemented by callers of AsyncBitmapLoader.loadBitmap, which invokes it once per call.
 */
package org.cyvirix.lib.bitmap;

import android.graphics.Bitmap;

/** Told on the main thread of a loaded picture, or of null where it could not be read. */
public interface OnBitmapLoadListener {
    void onBitmapLoaded(Bitmap bitmap);
}

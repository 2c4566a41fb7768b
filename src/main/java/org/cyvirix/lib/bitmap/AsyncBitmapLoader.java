// SKELETON: to be written
package org.cyvirix.lib.bitmap;

import android.content.Context;
import android.net.Uri;

public class AsyncBitmapLoader {
    public static void loadBitmap(Context context, Uri uri, int size, OnBitmapLoadListener listener) {
        throw new UnsupportedOperationException();
    }
}

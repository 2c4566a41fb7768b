/*
 * The guard lets recycle take null or an already recycled bitmap; gc requests a collection either
 * way.
 */
package org.cyvirix.lib.common;

import android.graphics.Bitmap;

public class BitmapUtil {
    /** Recycles a bitmap that is not null and not yet recycled; gc also asks for a collection. */
    public static void recycle(Bitmap bitmap, boolean gc) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        if (gc) {
            System.gc();
        }
    }
}

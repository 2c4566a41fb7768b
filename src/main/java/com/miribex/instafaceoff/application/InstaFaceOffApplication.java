/*
 * Only one picture is held at a time in a static field: each set replaces the last without
 * recycling it, and get returns null until set.
 */
package com.miribex.instafaceoff.application;

import android.app.Application;
import android.graphics.Bitmap;

/** Holds the composed picture while FaceOffActivity hands it on to ShareActivity. */
public class InstaFaceOffApplication extends Application {
    private static Bitmap swapBitmap;

    public static void setSwapBitmap(Bitmap bitmap) {
        swapBitmap = bitmap;
    }

    public static Bitmap getSwapBitmap() {
        return swapBitmap;
    }
}

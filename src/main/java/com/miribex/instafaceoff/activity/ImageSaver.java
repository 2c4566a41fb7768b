// SKELETON: to be written
package com.miribex.instafaceoff.activity;

import android.app.Activity;
import android.graphics.Bitmap;

public class ImageSaver {
    public interface SaveCallback {
        void onSaveFinish();
    }

    public static void saveImage(Activity activity, String folder, Bitmap bitmap, SaveCallback callback) {
    }
}

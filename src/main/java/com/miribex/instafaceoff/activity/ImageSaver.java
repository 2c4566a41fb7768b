/*
 * Saves off the main thread: saveImage starts one thread that makes the folder, writes the JPEG,
 * asks the media scanner to index it, and then posts the callback to the main looper.
 */
package com.miribex.instafaceoff.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;

/** Saves a bitmap as a new JPEG in Pictures/<folder> and tells the gallery of it. */
public class ImageSaver {
    public interface SaveCallback {
        void onSaveFinish();
    }

    /**
     * Writes on a worker thread, then calls back on the main thread. The callback comes also when
     * writing fails, so the caller can close its dialog.
     */
    public static void saveImage(final Activity activity, final String folder, final Bitmap bitmap,
                                 final SaveCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File dir = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), folder);
                    // The result of mkdirs is not checked; if the folder can't be made, opening
                    // the stream below throws and the write is skipped.
                    dir.mkdirs();
                    // The name comes from the current time in milliseconds, so two saves in the
                    // same millisecond write to the same file.
                    File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        // Quality 95 of 100; the stream is closed in finally even when compress
                        // throws.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
                    } finally {
                        out.close();
                    }
                    // Scanning makes the new file show in the gallery; its completion is not
                    // awaited.
                    MediaScannerConnection.scanFile(activity.getApplicationContext(),
                            new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
                } catch (Exception e) {
                    // e.g. no storage, or the bitmap was recycled meanwhile
                }
                // A Handler on the main looper runs onSaveFinish on the UI thread, where the
                // caller may touch its views.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSaveFinish();
                        }
                    }
                });
            }
        }).start();
    }
}

/*
 * sendIntent writes the bitmap as share.jpg in the cache dir and wraps it in a FileProvider Uri;
 * shareImage and InstagramShare differ only in where that intent goes.
 */
package org.cyvirix.lib.common.share.apps;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Shares a bitmap through the system's share chooser. */
public class SystemShare {
    /**
     * Must equal the authority of a FileProvider declared in the manifest whose paths include the
     * cache dir, or getUriForFile throws.
     */
    static final String AUTHORITY = "com.miribex.instafaceoff.fileprovider";

    public static void shareImage(Activity activity, Bitmap bitmap) {
        Intent intent = sendIntent(activity, bitmap);
        if (intent != null) {
            activity.startActivity(Intent.createChooser(intent, "Share"));
        }
    }

    /**
     * An ACTION_SEND intent with the bitmap, written to the cache dir, as a readable content: Uri;
     * null when the file can't be written.
     */
    static Intent sendIntent(Activity activity, Bitmap bitmap) {
        // One fixed name, so each share overwrites the previous file.
        File file = new File(activity.getCacheDir(), "share.jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            return null;
        }
        Uri uri = FileProvider.getUriForFile(activity, AUTHORITY, file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the content Uri without a storage permission of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}

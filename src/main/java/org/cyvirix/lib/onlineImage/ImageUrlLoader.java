/*
 * load first looks for a cached copy named after the URL and returns it synchronously; on a miss
 * it calls download, which fetches on a new thread and reports onLoaded or onFailed on the main
 * looper. fetch decodes the whole body before writing it, so only bytes that decode as a picture
 * are cached.
 */
package org.cyvirix.lib.onlineImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

/** Loads a picture from a URL, keeping a copy of it in the app's cache dir. */
public class ImageUrlLoader {
    public interface ImageUrlLoadCallback {
        void onLoaded(Bitmap bitmap);

        void onFailed(Exception e);
    }

    /**
     * Returns the cached copy at once; else returns null and later reports the download on the
     * main thread.
     */
    public Bitmap load(Context context, String url, ImageUrlLoadCallback callback) {
        // A name-based UUID of the URL bytes, so the same URL maps to the same file on every run.
        File copy = new File(context.getCacheDir(), UUID.nameUUIDFromBytes(url.getBytes()).toString());
        // A stream, not decodeFile: the latter fails under Robolectric on JDK 17.
        if (copy.exists()) {
            try (InputStream in = new FileInputStream(copy)) {
                Bitmap bmp = BitmapFactory.decodeStream(in);
                // A copy that decodes to null falls through to a fresh download, which overwrites
                // it.
                if (bmp != null) {
                    return bmp;
                }
            } catch (IOException e) {
                // An unreadable copy is downloaded again.
            }
        }
        download(url, copy, callback);
        return null;
    }

    /** Downloads on a new thread; a picture is written to copy unless it is null. */
    static void download(final String url, final File copy, final ImageUrlLoadCallback callback) {
        // Created on the calling thread but bound to the main looper, so results reach the
        // callback on the UI thread.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                try {
                    final Bitmap bmp = fetch(url, copy);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onLoaded(bmp);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailed(e);
                        }
                    });
                }
            }
        }.start();
    }

    private static Bitmap fetch(String url, File copy) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            int code = conn.getResponseCode();
            // Only 2xx passes: 404 / 100 is 4, so it throws with the code in the message.
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[8192];
                // Reads the whole body into memory, so the same bytes are both decoded and
                // written.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
            byte[] data = out.toByteArray();
            Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bmp == null) {
                throw new IOException("not a picture: " + url);
            }
            // If writing the copy fails, the picture is not returned and onFailed is reported
            // instead.
            if (copy != null) {
                try (FileOutputStream file = new FileOutputStream(copy)) {
                    file.write(data);
                }
            }
            return bmp;
        } finally {
            // Closes the connection on success and failure alike.
            conn.disconnect();
        }
    }
}

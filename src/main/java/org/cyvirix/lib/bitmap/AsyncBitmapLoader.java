/*
 * loadBitmap starts one thread per call that runs decode and posts the result, null included, to
 * the main looper. decode reads the picture twice: a bounds-only pass to learn its size, then a
 * sampled pass, each through a new stream from the content resolver.
 */
package org.cyvirix.lib.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;

/** Decodes a picture off the main thread and reports it on the main thread. */
public class AsyncBitmapLoader {

    /**
     * Loads the picture behind uri (content: or file:), sampled down so that its longer side is
     * no more than size; reports null where it can't be read.
     */
    public static void loadBitmap(Context context, final Uri uri, final int size,
                                  final OnBitmapLoadListener listener) {
        // Only the application context goes to the worker, not the caller's context.
        final Context appContext = context.getApplicationContext();
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(appContext, uri, size);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onBitmapLoaded(bitmap);
                    }
                });
            }
        }).start();
    }

    static Bitmap decode(Context context, Uri uri, int size) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decodeStream(context, uri, options);
            // A failed bounds pass leaves outWidth and outHeight at -1, so this returns null.
            int longer = Math.max(options.outWidth, options.outHeight);
            if (longer <= 0) {
                return null;
            }
            int sample = 1;
            // Doubles the sample until the longer side, rounded up, fits: 4000 px with size 1280
            // goes 1, 2 (2000), 4 (1000), giving 4. size must be at least 1.
            while ((longer + sample - 1) / sample > size) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            // A second stream is opened, since the bounds pass has read the first.
            return decodeStream(context, uri, options);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    private static Bitmap decodeStream(Context context, Uri uri, BitmapFactory.Options options)
            throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("No stream for " + uri);
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}

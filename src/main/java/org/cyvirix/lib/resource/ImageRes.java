/*
 * Each resource carries two asset paths: the icon is decoded synchronously through the context
 * given to setContext, while the full image is decoded on a worker thread and reported on the main
 * looper. getImageBitmap only adapts OnLoadListener to loadImageBitmap. The context and the file
 * names must be set before either load.
 */
package org.cyvirix.lib.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;

/** A resource with an icon and a full image, both files in the app's assets. */
public class ImageRes extends WBRes {
    /**
     * Accepted by getImageBitmap, which forwards both outcomes to it unchanged.
     */
    public interface OnLoadListener {
        void onBitmapLoaded(Bitmap bitmap);

        void onLoadFailed();
    }

    public interface OnImageLoadListener {
        void onImageLoaded(Bitmap bitmap);

        void onImageLoadFailed();
    }

    /**
     * Used only by getIconBitmap; loadImageBitmap takes its own context.
     */
    private Context context;
    private String iconFileName;
    private String imageFileName;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setIconFileName(String iconFileName) {
        this.iconFileName = iconFileName;
    }

    public void setImageFileName(String imageFileName) {
        this.imageFileName = imageFileName;
    }

    /** The icon, decoded on the calling thread; null where it can't be read. */
    public Bitmap getIconBitmap() {
        return decodeAsset(context, iconFileName);
    }

    public void getImageBitmap(Context context, final OnLoadListener listener) {
        loadImageBitmap(context, new OnImageLoadListener() {
            @Override
            public void onImageLoaded(Bitmap bitmap) {
                listener.onBitmapLoaded(bitmap);
            }

            @Override
            public void onImageLoadFailed() {
                listener.onLoadFailed();
            }
        });
    }

    /** Decodes the full image off the main thread and reports on the main thread. */
    public void loadImageBitmap(Context context, final OnImageLoadListener listener) {
        // The worker keeps the application context, not the caller's.
        final Context appContext = context.getApplicationContext();
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decodeAsset(appContext, imageFileName);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null decode, from a missing file or unreadable data, becomes
                        // onImageLoadFailed.
                        if (bitmap != null) {
                            listener.onImageLoaded(bitmap);
                        } else {
                            listener.onImageLoadFailed();
                        }
                    }
                });
            }
        }).start();
    }

    private static Bitmap decodeAsset(Context context, String fileName) {
        try {
            InputStream in = context.getAssets().open(fileName);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // A missing asset returns null here, and BitmapFactory also returns null for data it
            // can't decode.
            return null;
        }
    }
}

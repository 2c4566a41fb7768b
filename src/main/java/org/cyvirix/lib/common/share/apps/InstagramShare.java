/*
 * Optionally pads the bitmap to a white square, writes it through SystemShare.sendIntent, and
 * sends that intent to the Instagram package alone.
 */
package org.cyvirix.lib.common.share.apps;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.cyvirix.lib.app.InstagramChecker;

/** Hands a bitmap to Instagram. */
public class InstagramShare {
    /** With square the bitmap is first centred on a white square. */
    public static void shareImage(Activity activity, Bitmap bitmap, boolean square) {
        Bitmap shared = bitmap;
        if (square) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int side = Math.max(w, h);
            shared = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(shared);
            canvas.drawColor(Color.WHITE);
            // Centred: a 1200x800 bitmap on a 1200 square sits at (0, 200).
            canvas.drawBitmap(bitmap, (side - w) / 2f, (side - h) / 2f, null);
        }
        Intent intent = SystemShare.sendIntent(activity, shared);
        if (shared != bitmap) {
            // The padded copy is only needed until the JPEG is written; the caller's bitmap is
            // never recycled here.
            shared.recycle();
        }
        if (intent != null) {
            intent.setPackage(InstagramChecker.PACKAGE);
            // Instagram must be installed, see InstagramChecker, or this throws
            // ActivityNotFoundException.
            activity.startActivity(intent);
        }
    }
}

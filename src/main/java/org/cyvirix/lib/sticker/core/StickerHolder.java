/*
 * Pairs a sticker with the matrix that places it, so hit tests, the selection frame and drawing
 * all go through one transform. The matrix is handed out by reference, and gestures move a sticker
 * by editing it in place.
 */
package org.cyvirix.lib.sticker.core;

import android.graphics.Matrix;

/** One sticker on the surface; the matrix maps its bitmap into view coordinates. */
public class StickerHolder {
    private final BitmapSticker sticker;
    private final Matrix matrix;

    public StickerHolder(BitmapSticker sticker, Matrix matrix) {
        this.sticker = sticker;
        this.matrix = matrix;
    }

    public BitmapSticker getSticker() {
        return sticker;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    /** Whether the view point (x, y) lies on the sticker's bitmap. */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // A singular matrix cannot be inverted, and such a sticker is never hit.
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] p = {x, y};
        // Maps the view point back into bitmap pixels, so a rotated or scaled sticker is tested
        // against its own upright rectangle; for example, with scale 2 at the origin, (30, 10)
        // maps to (15, 5).
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] < sticker.getWidth() && p[1] < sticker.getHeight();
    }

    /** The bitmap's outline in view coordinates, as four lines for Canvas.drawLines. */
    public float[] getFrame() {
        float w = sticker.getWidth(), h = sticker.getHeight();
        // Each group of four numbers is one edge: top, right, bottom, left. Entries 2 and 3 are
        // the top right corner, which the surface uses for the delete handle.
        float[] pts = {0, 0, w, 0, w, 0, w, h, w, h, 0, h, 0, h, 0, 0};
        matrix.mapPoints(pts);
        return pts;
    }
}

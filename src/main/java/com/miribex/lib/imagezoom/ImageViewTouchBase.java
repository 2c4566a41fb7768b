/*
 * Places the picture with two matrices: baseMatrix, rebuilt from the display type, the drawable
 * and the view size, and suppMatrix, the zoom that subclasses change. applyMatrix joins them; a
 * new bitmap or display type resets the zoom, while a new layout rebuilds only the base.
 */
package com.miribex.lib.imagezoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose image matrix places the picture: base matrix from the display type, then the
 * user's zoom. getImageMatrix() maps the bitmap's own pixels onto the view.
 */
public class ImageViewTouchBase extends ImageView {
    public enum DisplayType {
        /** The picture at its own size, at the top left. */
        NONE,
        /** The whole picture fitted and centred in the view. */
        FIT_TO_SCREEN
    }

    private DisplayType displayType = DisplayType.NONE;
    private final Matrix baseMatrix = new Matrix();
    /**
     * Zoom in view coordinates, applied after the base; protected so ImageViewTouch can scale it.
     */
    protected final Matrix suppMatrix = new Matrix();

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ImageView only uses setImageMatrix with the MATRIX scale type.
        setScaleType(ScaleType.MATRIX);
    }

    public void setDisplayType(DisplayType type) {
        displayType = type;
        suppMatrix.reset();
        updateBaseMatrix();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        BitmapDrawable drawable = null;
        if (bitmap != null) {
            drawable = new BitmapDrawable(getResources(), bitmap);
            // Intrinsic size in the bitmap's own pixels, whatever the screen density.
            drawable.setTargetDensity(bitmap.getDensity());
        }
        super.setImageDrawable(drawable);
        suppMatrix.reset();
        updateBaseMatrix();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Before the first layout the view has no size, so the base is rebuilt when a size change
        // arrives.
        if (changed) {
            updateBaseMatrix();
        }
    }

    private void updateBaseMatrix() {
        baseMatrix.reset();
        Drawable drawable = getDrawable();
        float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // In every other case the base stays the identity matrix.
        if (drawable != null && displayType == DisplayType.FIT_TO_SCREEN && viewWidth > 0 && viewHeight > 0) {
            float width = drawable.getIntrinsicWidth();
            float height = drawable.getIntrinsicHeight();
            // Example: a 1000x800 view and a 2000x1000 picture give min(0.5, 0.8) = 0.5, so the
            // picture is drawn 1000x500 and shifted down by (800 - 500) / 2 = 150.
            float scale = Math.min(viewWidth / width, viewHeight / height);
            baseMatrix.setScale(scale, scale);
            baseMatrix.postTranslate((viewWidth - width * scale) / 2f, (viewHeight - height * scale) / 2f);
        }
        applyMatrix();
    }

    /** Shows the base matrix followed by the user's zoom. */
    protected void applyMatrix() {
        Matrix matrix = new Matrix(baseMatrix);
        // postConcat applies the zoom after the base, so scale focus points are in view pixels.
        matrix.postConcat(suppMatrix);
        setImageMatrix(matrix);
    }
}

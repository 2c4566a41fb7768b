/*
 * Adds pinch zoom on top of the base view: each scale step multiplies suppMatrix around the
 * fingers' focus point and reapplies the combined matrix, so zoom adds up across gestures until a
 * new bitmap or display type resets it.
 */
package com.miribex.lib.imagezoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/** An ImageViewTouchBase that a pinch zooms, unless its touch is locked. */
public class ImageViewTouch extends ImageViewTouchBase {
    private boolean lockTouch = false;
    private final ScaleGestureDetector scaleDetector;

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                suppMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    public void setLockTouch(boolean lock) {
        lockTouch = lock;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (lockTouch) {
            // Not consuming the event lets the parent handle it while the view is locked.
            return false;
        }
        scaleDetector.onTouchEvent(event);
        // Always consumed, so the view keeps getting the rest of each gesture for the detector.
        return true;
    }
}

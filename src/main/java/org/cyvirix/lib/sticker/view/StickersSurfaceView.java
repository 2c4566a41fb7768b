/*
 * Draws matrix-placed stickers on a transparent SurfaceView and turns touches into selecting,
 * dragging, pinch-scaling and rotating the selected one. Drawing happens only after startDrawing
 * and while a canvas can be locked. Every change calls redraw, which clears the surface, paints
 * all stickers oldest first, then adds the frame and delete handle of the selection. Touch is
 * ignored until enableTouch, and a callback must be set by then, because onTouchEvent calls it
 * unconditionally. Gesture state lives in mode and the last positions between events.
 */
package org.cyvirix.lib.sticker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewConfiguration;

import org.cyvirix.lib.sticker.core.BitmapSticker;
import org.cyvirix.lib.sticker.core.StickerHolder;
import org.cyvirix.lib.sticker.util.StickerCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Transparent surface showing stickers. A tap selects a sticker, a drag moves it, two fingers
 * scale and turn it, and the circle at the selected sticker's top right corner deletes it.
 */
public class StickersSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * NONE ignores moves, DRAG translates the selection by finger motion, and ZOOM scales and
     * rotates it about the two-finger midpoint.
     */
    private static final int NONE = 0, DRAG = 1, ZOOM = 2;

    /**
     * List order is draw order, so later stickers paint on top; hit tests walk the list backwards
     * to pick the topmost.
     */
    private final List<StickerHolder> stickers = new ArrayList<StickerHolder>();
    /**
     * The selected sticker, or null; it gets the frame and handle and is the one gestures move.
     */
    private StickerHolder current;
    private StickerCallback callback;
    /**
     * False until startDrawing, so redraw does nothing before then.
     */
    private boolean drawing;
    private boolean touchEnabled;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The drawn circle's radius in pixels. The delete touch target reaches twice this far from the
     * corner.
     */
    private final float handleRadius;

    private int mode = NONE;
    /**
     * lastX and lastY anchor a drag; lastDist and lastAngle hold the previous two-finger distance
     * and direction.
     */
    private float lastX, lastY, lastDist, lastAngle;
    /**
     * The sticker and event time of the last hit down, used to spot a double tap.
     */
    private StickerHolder lastTap;
    private long lastTapTime;

    public StickersSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // At xhdpi, density is 2, so the handle radius is 20 px and the frame stroke is 4 px.
        handleRadius = 10 * density;
        markPaint.setStrokeWidth(2 * density);
        // A transparent format lets whatever is behind the surface show through the cleared
        // pixels.
        getHolder().setFormat(PixelFormat.TRANSPARENT);
        // Surface lifecycle events come back here, so stickers added before the surface existed
        // get drawn once it appears.
        getHolder().addCallback(this);
    }

    public void setStickerCallBack(StickerCallback callback) {
        this.callback = callback;
    }

    /** From now on the surface is redrawn after every change. */
    public void startDrawing() {
        drawing = true;
        redraw();
    }

    public void enableTouch() {
        touchEnabled = true;
    }

    /** The sticker's bitmap is scaled by scale, then moved by move, then out is applied. */
    public void addSticker(BitmapSticker sticker, Matrix out, Matrix move, Matrix scale) {
        // Each postConcat applies after what came before, so a bitmap point is scaled, then moved,
        // then mapped by out. For example, with scale 2 and a move of (10, 0), point (5, 5)
        // becomes (10, 10) and then (20, 10). The copy leaves the caller's scale matrix untouched.
        Matrix m = new Matrix(scale);
        m.postConcat(move);
        m.postConcat(out);
        stickers.add(new StickerHolder(sticker, m));
        redraw();
    }

    /** Oldest first. */
    public List<StickerHolder> getStickers() {
        // Returns the live list rather than a copy; changes made through it show at the next
        // redraw.
        return stickers;
    }

    public int getStickersCount() {
        return stickers.size();
    }

    public void removeAllStickers() {
        stickers.clear();
        // Dropping the selection keeps the frame from being drawn for a sticker that is gone.
        current = null;
        redraw();
    }

    /** Removes the selected sticker, if any. */
    public void removeCurrentSticker() {
        // With nothing selected, current is null, and removing null leaves the list as it is.
        stickers.remove(current);
        current = null;
        redraw();
    }

    /** The stickers alone, at the view's size on transparent. */
    public Bitmap getResultBitmap() {
        // Needs a laid-out view, because Bitmap.createBitmap rejects a zero width or height. No
        // frame or handle is drawn here, since only redraw adds them.
        Bitmap result = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        drawStickers(new Canvas(result));
        return result;
    }

    /** Also redraws the surface, so a sticker given a new bitmap shows at once. */
    @Override
    public void invalidate() {
        super.invalidate();
        redraw();
    }

    private void redraw() {
        // Before startDrawing, changes only update state; the redraw inside startDrawing shows
        // them all at once.
        if (!drawing) {
            return;
        }
        SurfaceHolder holder = getHolder();
        // lockCanvas gives null while the surface does not exist; that frame is dropped, and
        // surfaceCreated redraws later.
        Canvas canvas = holder.lockCanvas();
        if (canvas == null) {
            return;
        }
        // CLEAR wipes the last frame to transparent. Drawing transparent in the default mode would
        // change nothing and leave old positions behind.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        drawStickers(canvas);
        if (current != null) {
            // The handle sits on the mapped top right corner, so it follows the sticker's rotation
            // and scale.
            float[] frame = current.getFrame();
            markPaint.setColor(Color.WHITE);
            canvas.drawLines(frame, markPaint);
            markPaint.setColor(Color.RED);
            canvas.drawCircle(frame[2], frame[3], handleRadius, markPaint);
        }
        // Must pair with the lockCanvas above; posting shows the frame and releases the canvas.
        holder.unlockCanvasAndPost(canvas);
    }

    private void drawStickers(Canvas canvas) {
        // Shared by redraw and getResultBitmap, so the exported picture matches the screen without
        // the selection marks.
        for (StickerHolder holder : stickers) {
            holder.getSticker().draw(canvas, holder.getMatrix(), paint);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        redraw();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Redraws after a size or format change so the new surface is not left blank.
        redraw();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Returning false on the first down declines the whole gesture, so its later events do not
        // arrive here.
        if (!touchEnabled) {
            return false;
        }
        float x = e.getX(), y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The callback is called without a null check, so setStickerCallBack must run
                // before touches are enabled.
                callback.onTouchStart();
                // Resetting here stops a gesture left over from an earlier touch from continuing.
                mode = NONE;
                lastX = x;
                lastY = y;
                if (current != null) {
                    float[] frame = current.getFrame();
                    // The touch target is twice the drawn radius: at a 20 px radius, a down 30 px
                    // from the corner still counts. The break skips selection and leaves mode at
                    // NONE, so this finger drags nothing.
                    if (Math.hypot(x - frame[2], y - frame[3]) <= 2 * handleRadius) {
                        callback.onStickerDelete();
                        break;
                    }
                }
                StickerHolder hit = null;
                // Walks from newest to oldest and stops at the first hit, so the topmost sticker
                // under the finger wins.
                for (int i = stickers.size() - 1; i >= 0 && hit == null; i--) {
                    if (stickers.get(i).contains(x, y)) {
                        hit = stickers.get(i);
                    }
                }
                // A miss leaves the current selection as it was; only a hit changes it.
                if (hit != null) {
                    current = hit;
                    mode = DRAG;
                    callback.onStickerSelected(hit.getSticker());
                    // A double click needs the same sticker hit on two downs within the system
                    // double-tap timeout, in uptime milliseconds. The selection callback still
                    // fires first on the second down.
                    if (hit == lastTap && e.getEventTime() - lastTapTime <= ViewConfiguration.getDoubleTapTimeout()) {
                        callback.onStickerDoubleClick(hit.getSticker());
                    }
                    lastTap = hit;
                    lastTapTime = e.getEventTime();
                    redraw();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only a second finger on a selection starts a zoom; a third finger changes
                // nothing, and pointers 0 and 1 keep driving it.
                if (current != null && e.getPointerCount() == 2) {
                    mode = ZOOM;
                    // Sets the baseline, so the first move scales by dist / lastDist and turns by
                    // the angle change.
                    lastDist = distance(e);
                    lastAngle = angle(e);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // Moves by the change since the last event: going from (100, 50) to (110, 45)
                    // shifts the matrix by (10, -5).
                    current.getMatrix().postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                } else if (mode == ZOOM && e.getPointerCount() >= 2) {
                    float dist = distance(e), angle = angle(e);
                    float midX = (e.getX(0) + e.getX(1)) / 2, midY = (e.getY(0) + e.getY(1)) / 2;
                    // Two fingers on the same spot give a zero distance, so scaling skips that
                    // step to avoid dividing by zero, while rotation still updates.
                    if (lastDist > 0) {
                        // Scaling and turning about the midpoint keeps the point between the
                        // fingers fixed; fingers going from 100 px to 150 px apart scale by 1.5.
                        current.getMatrix().postScale(dist / lastDist, dist / lastDist, midX, midY);
                    }
                    // When atan2 wraps past ±180 degrees, the change can be near 360. For example,
                    // a turn of 350 looks the same as -10.
                    current.getMatrix().postRotate(angle - lastAngle, midX, midY);
                    lastDist = dist;
                    lastAngle = angle;
                } else {
                    // Moves with no active gesture, such as after a delete touch or a miss, report
                    // nothing and skip the redraw.
                    break;
                }
                callback.onStickerMove();
                redraw();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one of two fingers ends the gesture, so the sticker does not jump.
                mode = NONE;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ends the gesture but keeps the selection, so the frame stays visible.
                mode = NONE;
                callback.onTouchEnd();
                break;
        }
        // Every event is consumed while touch is enabled, including downs that hit nothing.
        return true;
    }

    /**
     * Distance between pointers 0 and 1; callers make sure there are at least two.
     */
    private static float distance(MotionEvent e) {
        return (float) Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1));
    }

    private static float angle(MotionEvent e) {
        // Direction from pointer 0 to pointer 1, from -180 to 180 degrees. Screen y grows
        // downward, so a positive change is a clockwise turn, matching postRotate.
        return (float) Math.toDegrees(Math.atan2(e.getY(1) - e.getY(0), e.getX(1) - e.getX(0)));
    }
}

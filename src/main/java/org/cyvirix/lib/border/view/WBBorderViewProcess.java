/*
 * View that stretches its held bitmap over its full current size on every draw and draws nothing
 * when the bitmap is null or recycled. The public width and height fields are copied from the view
 * size at each onDraw, so they stay 0 until the first draw. Getters expose the border resource and
 * the bitmap.
 */
package org.cyvirix.lib.border.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import org.cyvirix.lib.border.res.BorderResource;

/**
 * 边框效果处理视图
 */
public class WBBorderViewProcess extends View {
    private BorderResource res;
    private Bitmap bitmap = null;
    private boolean ready = false;
    public int width;
    public int height;
    Paint paint = new Paint();
    Matrix matrix = new Matrix();
    private Context context;

    public WBBorderViewProcess(Context context) {
        super(context);
        this.context = context;
    }

    public WBBorderViewProcess(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        width = getWidth();
        height = getHeight();
        if (bitmap != null && !bitmap.isRecycled()) {
            // The rect is created once and then reset each frame, so a resize is picked up without
            // a new allocation.
            if (clipRect == null) {
                clipRect = new Rect(0, 0, width, height);
            }
            clipRect.left = 0;
            clipRect.right = width;
            clipRect.top = 0;
            clipRect.bottom = height;
            // A null source rect draws the whole bitmap scaled into clipRect. For example, a
            // 100x50 bitmap in a 400x400 view is stretched 4x across and 8x down.
            canvas.drawBitmap(bitmap, null, clipRect, null);

        }
    }

    Rect clipRect;

    public BorderResource getCurrentRes() {
        return res;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}

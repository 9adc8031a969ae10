/*
 * Draws a round-capped stroked arc at the view's centre. Its start angle and its length are both
 * computed on every frame from the time elapsed since construction, so no animator object or extra
 * state is needed. Each onDraw asks for the next frame only while the view is shown.
 * onVisibilityChanged restarts that loop when the view becomes visible again.
 */
package com.alsaria.atistore.chat_helpers.progressBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.View;

/**
 * An endless spinner: an arc that turns and grows and shrinks, drawn at the centre of the view.
 * It redraws itself only while it is shown.
 */
public class RadialProgressView extends View {
    private static final long ROTATION_MS = 2000;
    private static final long SWEEP_MS = 1500;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private int size;
    /**
     * The clock starts once, at construction, so the animation phase depends only on time elapsed
     * and not on when drawing begins or resumes.
     */
    private final long startTime = SystemClock.uptimeMillis();

    public RadialProgressView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        // The default diameter is 40 dp, for example 80 px at density 2.
        size = (int) (40 * density);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3 * density);
        paint.setColor(0xFF2F8CC9);
    }

    /**
     * The spinner's diameter in px.
     */
    public void setSize(int size) {
        this.size = size;
        invalidate();
    }

    public void setProgressColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long elapsed = SystemClock.uptimeMillis() - startTime;
        // Example: with 2500 ms elapsed, 2500 % 2000 = 500, which gives 360 * 500 / 2000 = 90
        // degrees.
        float rotation = 360f * (elapsed % ROTATION_MS) / ROTATION_MS;
        // The sweep goes from 20 to 270 degrees and back once per SWEEP_MS.
        float phase = (float) (elapsed % SWEEP_MS) / SWEEP_MS;
        // Example: phase 0.25 gives 0.5 and a sweep of 20 + 125 = 145. Phase 0.75 gives (1 - 0.75)
        // * 2 = 0.5, so the sweep is 145 again, on the way down.
        float sweep = 20 + 250 * (phase < 0.5f ? phase * 2 : (1 - phase) * 2);
        // The radius is inset by half the stroke width so the stroke stays inside the size circle.
        // For example, size 80 with a 6 px stroke gives 37.
        float half = size / 2f - paint.getStrokeWidth() / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        arcRect.set(cx - half, cy - half, cx + half, cy + half);
        // The -90 moves the start to the top, because Canvas angle 0 points right. Passing false
        // draws only the arc, with no wedge to the centre.
        canvas.drawArc(arcRect, rotation - 90, sweep, false, paint);
        // When the view is not shown, no next frame is posted and the loop stops until
        // onVisibilityChanged invalidates again.
        if (isShown())
            postInvalidateOnAnimation();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize uses size unless the parent demands an exact size, or caps the size at
        // something smaller.
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The frame loop stopped while the view was hidden, so it needs one invalidate to start
        // again.
        if (visibility == VISIBLE)
            invalidate();
    }
}

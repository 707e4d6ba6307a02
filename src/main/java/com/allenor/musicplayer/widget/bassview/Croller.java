package com.allenor.musicplayer.widget.bassview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * A round knob for the bass boost and 3D strength, progress 0 to 10. It is drawn as a ring over
 * the top half circle, from the left (0) clockwise to the right (10), the part up to the progress
 * in the accent colour, with an indicator line at the progress. Turning a finger around the centre
 * sets the progress; a disabled knob ignores touches and is drawn faded.
 */
public class Croller extends View {

    public interface onProgressChangedListener {
        void onProgressChanged(int progress);
    }

    /**
     * Angles in degrees as Canvas counts them: 0 at three o'clock, growing clockwise.
     */
    public static final float START_ANGLE = 180f;
    public static final float SWEEP_ANGLE = 180f;

    /**
     * onDraw and progressAt divide by and scale with max, so it must stay above zero.
     */
    public int max = 10;
    public int progress = 0;
    public onProgressChangedListener mProgressChangeListener;

    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF oval = new RectF();

    public Croller(Context context) {
        this(context, null);
    }

    public Croller(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(6 * density);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setColor(Color.parseColor("#DADADA"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(6 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#FF592F"));
        indicatorPaint.setStyle(Paint.Style.STROKE);
        indicatorPaint.setStrokeWidth(3 * density);
        indicatorPaint.setStrokeCap(Paint.Cap.ROUND);
        indicatorPaint.setColor(Color.parseColor("#FF592F"));
    }

    public void setOnProgressChangedListener(onProgressChangedListener listener) {
        mProgressChangeListener = listener;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Values outside 0..max are clamped. The listener hears the new value only when it differs
     * from the current one.
     */
    public void setProgress(int progress) {
        int value = Math.max(0, Math.min(max, progress));
        // The knob sets progress on every move, so this check makes the listener hear each step
        // once, not every move event.
        if (value != this.progress) {
            this.progress = value;
            if (mProgressChangeListener != null) {
                mProgressChangeListener.onProgressChanged(value);
            }
        }
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Subtracting the full stroke width keeps the stroke, which is centred on the arc, inside
        // the view: a 200 by 120 view at density 1 gives radius 54.
        float radius = Math.min(getWidth(), getHeight()) / 2f - ringPaint.getStrokeWidth();
        // A view too small for the stroke draws nothing.
        if (radius <= 0) {
            return;
        }
        // A disabled knob draws at 90 of 255 opacity.
        int alpha = isEnabled() ? 255 : 90;
        ringPaint.setAlpha(alpha);
        progressPaint.setAlpha(alpha);
        indicatorPaint.setAlpha(alpha);
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, ringPaint);
        // Float arithmetic: progress 4 of 10 gives a 72 degree sweep, ending at 252 degrees.
        float sweep = SWEEP_ANGLE * progress / max;
        // At progress 0 only the grey ring shows.
        if (progress > 0) {
            canvas.drawArc(oval, START_ANGLE, sweep, false, progressPaint);
        }
        double angle = Math.toRadians(START_ANGLE + sweep);
        // The indicator runs from 72% to 92% of the radius, inside the ring.
        float inner = radius * 0.72f;
        float outer = radius * 0.92f;
        canvas.drawLine(cx + (float) (inner * Math.cos(angle)), cy + (float) (inner * Math.sin(angle)),
                cx + (float) (outer * Math.cos(angle)), cy + (float) (outer * Math.sin(angle)), indicatorPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ViewParent parent = getParent();
                if (parent != null) {
                    // Keeps a scrolling parent from taking over while a finger turns the knob.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                setPressed(true);
                setProgress(progressAt(event.getX(), event.getY()));
                return true;
            case MotionEvent.ACTION_MOVE:
                setProgress(progressAt(event.getX(), event.getY()));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                return true;
        }
        // Other actions, such as extra pointers, get View's default handling.
        return super.onTouchEvent(event);
    }

    /**
     * The progress for a touch at (x, y): its angle around the centre along the knob's arc, rounded
     * to the nearest step. Touches below the arc take the nearer end.
     */
    public int progressAt(float x, float y) {
        // Screen y grows downward, so atan2 already counts clockwise like Canvas: left is 180 or
        // -180 and top is -90.
        double angle = Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
        // Normalised to 0..360 from the start angle: the top, -90, gives 90, which is progress 5.
        double fromStart = ((angle - START_ANGLE) % 360 + 360) % 360;
        if (fromStart > SWEEP_ANGLE) {
            // Past 270 from the start the touch is in the lower-left quarter, nearer 0; between
            // 180 and 270 it is in the lower-right quarter, nearer max.
            return fromStart > SWEEP_ANGLE + (360 - SWEEP_ANGLE) / 2 ? 0 : max;
        }
        // fromStart 81 gives 4.5, which Math.round makes 5.
        return (int) Math.round(fromStart / SWEEP_ANGLE * max);
    }
}

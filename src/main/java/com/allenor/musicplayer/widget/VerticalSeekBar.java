package com.allenor.musicplayer.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.SeekBar;

/**
 * A SeekBar drawn upright, its minimum at the bottom: the equalizer's band sliders. It runs from 0
 * to 3000 and starts at the centre, 1500 (a flat band). The horizontal bar is measured and drawn
 * turned a quarter turn, so its width runs along this view's height.
 */
public class VerticalSeekBar extends SeekBar {
    public static final int MAX_PROGRESS = 3000;

    public OnSeekBarChangeListener listener;
    /**
     * True while a finger drags the bar, so the progress changes it makes reach the listener with
     * fromUser set.
     */
    public boolean dragging = false;

    public VerticalSeekBar(Context context) {
        this(context, null);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMax(MAX_PROGRESS);
        setProgress(MAX_PROGRESS / 2);
    }

    /**
     * The listener hears every progress change; changes made by a drag arrive with fromUser true,
     * those from setProgress (or an animator) with false. A drag also calls onStartTrackingTouch
     * and onStopTrackingTouch.
     */
    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        listener = l;
        super.setOnSeekBarChangeListener(l == null ? null : new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // trackTouch sets progress through setProgress, which reports fromUser false;
                // dragging restores true for changes a finger makes.
                listener.onProgressChanged(seekBar, progress, fromUser || dragging);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch(seekBar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(seekBar);
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The sizes are passed swapped so the parent lays out its track along this view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measured with the specs swapped, then the result swapped back: a bar measured 300 wide
        // and 40 high reports 40 by 300.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // The bar's x axis now points up; the translate moves it back into view, so bar x 0 lands
        // at the bottom and x equal to the height at the top.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    /**
     * The bar places its thumb from its own (turned) size, so the thumb is placed again after each
     * change.
     */
    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Zero old sizes mark this as a forced relayout, not a real resize.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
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
                    // Keeps a scrolling parent from taking the vertical drag away from the bar.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                setPressed(true);
                dragging = true;
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                trackTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                trackTouch(event);
                break;
            case MotionEvent.ACTION_UP:
                trackTouch(event);
                stopDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag keeps the progress of the last move.
                stopDrag();
                break;
        }
        // Every action is claimed, so the bar keeps receiving the whole gesture.
        return true;
    }

    /**
     * The turned bar's left padding lies at the bottom of this view and its right padding at the
     * top; a touch between them sets the progress in proportion, one outside takes the nearer end.
     */
    public void trackTouch(MotionEvent event) {
        // Example: height 300, paddings 10 and 10 give 280 usable; a touch at y 150 is 140 from
        // the bottom, scale 0.5, progress 1500.
        int available = getHeight() - getPaddingLeft() - getPaddingRight();
        float fromBottom = getHeight() - getPaddingLeft() - event.getY();
        // A view with no usable height maps every touch to 0 instead of dividing by zero.
        float scale = available > 0 ? fromBottom / available : 0f;
        scale = Math.max(0f, Math.min(1f, scale));
        setProgress(Math.round(scale * getMax()));
    }

    public void stopDrag() {
        // The flag makes onStopTrackingTouch fire once per drag, even when UP and CANCEL both
        // arrive.
        if (dragging) {
            dragging = false;
            setPressed(false);
            if (listener != null) {
                listener.onStopTrackingTouch(this);
            }
        }
    }
}

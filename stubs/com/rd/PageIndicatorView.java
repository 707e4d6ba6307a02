// Replacement for com.rd.PageIndicatorView (not served here): the row of page dots under the
// player's ViewPager (HomePlayerFragment). One dot per page; the selected dot follows the pager,
// and with AnimationType.WORM it stretches towards the next dot while a page is dragged.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.rd.animation.type.AnimationType;

/**
 * The AttributeSet is ignored in this stub, and the count stays as setCount left it, while the
 * library reads XML attributes such as piv_radius and piv_padding and takes the count from the
 * ViewPager's adapter.
 */
public class PageIndicatorView extends View implements ViewPager.OnPageChangeListener {
    private static final int UNSELECTED_COLOR = Color.parseColor("#66FFFFFF");
    private static final int SELECTED_COLOR = Color.WHITE;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float radius;
    private final float spacing;

    private int count;
    private int selection;
    private int scrollPosition;
    private float scrollOffset;
    private AnimationType animationType = AnimationType.NONE;
    private ViewPager viewPager;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // Radius and spacing are fixed here at 3dp and 8dp, and the colours above have no setters,
        // unlike the library, which lets both be set.
        radius = 3 * density;
        spacing = 8 * density;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = Math.max(0, count);
        if (selection >= this.count) {
            selection = Math.max(0, this.count - 1);
        }
        requestLayout();
        invalidate();
    }

    public AnimationType getAnimationType() {
        return animationType;
    }

    public void setAnimationType(AnimationType animationType) {
        this.animationType = animationType == null ? AnimationType.NONE : animationType;
        invalidate();
    }

    /** Follows the pager from its current page on; null lets go of the pager. */
    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(this);
            select(pager.getCurrentItem());
        }
    }

    private void select(int position) {
        selection = Math.max(0, Math.min(position, count - 1));
        scrollPosition = selection;
        scrollOffset = 0f;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        scrollPosition = position;
        scrollOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        selection = Math.max(0, Math.min(position, count - 1));
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE && viewPager != null) {
            select(viewPager.getCurrentItem());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = Math.round(count * 2 * radius + Math.max(0, count - 1) * spacing)
                + getPaddingLeft() + getPaddingRight();
        int height = Math.round(2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float centerX(int position) {
        float row = count * 2 * radius + Math.max(0, count - 1) * spacing;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - row) / 2f;
        return left + radius + position * (2 * radius + spacing);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        paint.setColor(UNSELECTED_COLOR);
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(centerX(i), cy, radius, paint);
        }
        if (count == 0) {
            return;
        }
        paint.setColor(SELECTED_COLOR);
        if (animationType == AnimationType.WORM && scrollOffset > 0f && scrollPosition + 1 < count) {
            // The head runs ahead in the first half of the drag, the tail catches up in the second.
            float from = centerX(scrollPosition);
            float to = centerX(scrollPosition + 1);
            float head = from + (to - from) * Math.min(1f, scrollOffset * 2f);
            float tail = from + (to - from) * Math.max(0f, scrollOffset * 2f - 1f);
            rect.set(tail - radius, cy - radius, head + radius, cy + radius);
            canvas.drawRoundRect(rect, radius, radius, paint);
        } else {
            canvas.drawCircle(centerX(selection), cy, radius, paint);
        }
    }
}

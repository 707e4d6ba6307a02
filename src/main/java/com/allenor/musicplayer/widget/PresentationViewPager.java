/*
 * ViewPager whose page animations take a duration the caller chooses. setDurationScroll uses
 * reflection to replace the private mScroller field with an OwnScroller, which ignores the
 * duration ViewPager asks for.
 */
package com.allenor.musicplayer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class PresentationViewPager extends ViewPager {
    public PresentationViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDurationScroll(int duration) {
        try {
            // ViewPager has no public setter for its scroller
            Field declaredField = ViewPager.class.getDeclaredField("mScroller");
            declaredField.setAccessible(true);
            // Any reflection failure is only printed, and the stock scroller stays in place.
            declaredField.set(this, new OwnScroller(getContext(), duration));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class OwnScroller extends Scroller {
        public int durationScrollMillis = 1;

        public OwnScroller(Context context, int durationScrollMillis) {
            super(context, new DecelerateInterpolator());
            this.durationScrollMillis = durationScrollMillis;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The requested duration is swapped for durationScrollMillis, so swipes and
            // setCurrentItem animations last equally long.
            super.startScroll(startX, startY, dx, dy, this.durationScrollMillis);
        }
    }
}

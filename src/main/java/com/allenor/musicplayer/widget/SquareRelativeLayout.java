/*
 * The layout measures itself with the width spec passed as the height spec.
 */
package com.allenor.musicplayer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Layout whose height follows its width, keeping it square.
 */
public class SquareRelativeLayout extends RelativeLayout {

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, a width of EXACTLY 400 px gives 400x400, whatever height the layout
        // declares.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}

/*
 * Inherits locking and TouchImageView handling from ScrollViewPager and changes only measurement.
 * It uses a first superclass pass and then, for non-EXACTLY heights, a second pass at a computed
 * fixed height.
 */
package com.tuya.smart.uispecs.component;

import com.calverex.smart.uispecs.component.ScrollViewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.calverex.smart.uispecs.component.util.Utils;

/**
 * Pager that, under an AT_MOST or UNSPECIFIED height, wraps its tallest child clamped between 33%
 * and 47.5% of the screen height.
 */
public class ScrollWrapContentViewPager extends ScrollViewPager {

    public ScrollWrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This first pass measures the pager as the parent asked; an EXACTLY height keeps the
        // result.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        // An EXACTLY height keeps the size measured by the superclass.
        if (MeasureSpec.EXACTLY != mode) {
            int height = 0;
            // With no children the height stays 0 and is then raised to the minimum.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // UNSPECIFIED lets each child report its natural height, unbounded by the parent's
                // limit.
                int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                child.measure(widthMeasureSpec, childHeightMeasureSpec);
                int h = child.getMeasuredHeight();
                if (h > height) {
                    height = h;
                }
            }
            // Example: on a 2000px-tall screen the range is 660 to 950px, so a tallest child of
            // 400px becomes 660 and one of 1200px becomes 950.
            int maxHeight = (int) (0.475 * Utils.getScreenHeight(getContext()));
            int minHeight = (int) (0.33 * Utils.getScreenHeight(getContext()));
            if (height > maxHeight) {
                height = maxHeight;
            } else if (height < minHeight) {
                height = minHeight;
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            // The second pass measures the pager and its pages again at the chosen exact height.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

}

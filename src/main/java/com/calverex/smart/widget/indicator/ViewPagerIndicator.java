/*
 * Keeps a row of dot images in step with a ViewPager. On each page selection, the dot at position
 * modulo dotCount gets the selected background and every other dot gets the unselected one. All
 * three pager callbacks are then forwarded to an optional listener. currentPosition holds the
 * position last passed to onPageScrolled.
 */
package com.calverex.smart.widget.indicator;

import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class ViewPagerIndicator implements ViewPager.OnPageChangeListener {
    private List<ImageView> dots;
    private int dotCount;
    private int selectedResId;
    private int unselectedResId;
    private int currentPosition;
    private ViewPagerIndicator.PagerChangeIndicatorListener listener;

    public ViewPagerIndicator() {
    }

    public void onPageScrollStateChanged(int state) {
        if (this.listener != null) {
            this.listener.onPageScrollStateChanged(state);
        }

    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.currentPosition = position;
        if (this.listener != null) {
            this.listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

    }

    public void onPageSelected(int position) {
        // Taking the position modulo dotCount lets a pager with more pages than dots wrap around:
        // with 3 dots, page 4 lights dot 1. When dotCount is 0 the loop body never runs, so no
        // modulo is taken.
        for(int i = 0; i < this.dotCount; ++i) {
            if (position % this.dotCount == i) {
                this.dots.get(i).setBackgroundResource(this.selectedResId);
            } else {
                this.dots.get(i).setBackgroundResource(this.unselectedResId);
            }
        }

        if (this.listener != null) {
            this.listener.onPageSelected(position);
        }

    }

    public interface PagerChangeIndicatorListener {
        void onPageScrollStateChanged(int state);

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);
    }
}

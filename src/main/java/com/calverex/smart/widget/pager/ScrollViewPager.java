/*
 * A ViewPager that can be locked against touch and can page vertically. In vertical mode each
 * touch event is copied, its x and y are swapped in proportion to the view size, and the copy goes
 * through the normal horizontal pager logic. VerticalPageTransformer then moves the pages up and
 * down instead of sideways.
 */
package com.calverex.smart.widget.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class ScrollViewPager extends ViewPager {

    //是否锁定
    private boolean locked = false;

    //当前方向 (1 = vertical)
    private int orientation = 0;

    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * In vertical mode the dx passed in comes from the swapped event, so it measures vertical
     * finger movement.
     */
    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        return super.canScroll(v, checkV, dx, x, y);
    }

    /**
     * swap the x and y axis of touch event
     */
    private MotionEvent swapAxes(MotionEvent event) {
        float width = getWidth();
        float height = getHeight();

        // Each coordinate is rescaled onto the other axis. On a 1080 by 1920 view, a touch at
        // (270, 1440) becomes (810, 480), so a vertical drag reads as a horizontal one.
        float swappedX = (event.getY() / height) * width;
        float swappedY = (event.getX() / width) * height;

        event.setLocation(swappedX, swappedY);

        return event;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!locked) {
            try {
                if (orientation == 1) {
                    // The altered copy is recycled in finally, so the original event keeps its
                    // real coordinates for the caller and the child views.
                    MotionEvent copy = swapAxes(MotionEvent.obtain(event));
                    try {
                        return super.onInterceptTouchEvent(copy);
                    } finally {
                        copy.recycle();
                    }
                }

                return super.onInterceptTouchEvent(event);
            } catch (IllegalArgumentException e) {
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (orientation == 1) {
            if (locked) {
                return false;
            }
            MotionEvent copy = swapAxes(MotionEvent.obtain(event));
            try {
                return super.onTouchEvent(copy);
            } finally {
                copy.recycle();
            }
        }

        return !locked && super.onTouchEvent(event);
    }

    public void setLocked(boolean lock) {
        this.locked = lock;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        // Only value 1 installs the transformer; a later change to another value keeps whatever
        // transformer is set.
        if(orientation == 1){
            setPageTransformer(true, new VerticalPageTransformer());
        }
    }

    //定义一个子类实现vertical transform逻辑
    public static class VerticalPageTransformer implements PageTransformer {
        @Override
        public void transformPage(@NonNull View view, float position) {
            if (!(position >= -1f && position <= 1f)) {
                return;
            }
            // The x translation cancels the pager's sideways offset and the y translation replaces
            // it. At position 0.5 on a 1080 by 1920 page, x is -540 and y is 960, so the page sits
            // half a height below.
            final float translationX = -position * view.getWidth();
            final float translationY = position * view.getHeight();
            view.setTranslationX(translationX);
            view.setTranslationY(translationY);
        }
    }
}

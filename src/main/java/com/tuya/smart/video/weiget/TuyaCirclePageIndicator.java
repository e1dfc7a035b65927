/*
 * Draws one dot per page of a ViewPager, centred in this view, with the current page's dot white
 * and the rest grey. It redraws whenever the pager selects a page. Nothing is drawn until
 * setViewPager is called, and the page count is read from the pager's adapter at each draw.
 */
package com.tuya.smart.video.weiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots under a pager, one a page, the current page's dot white and the others grey.
 */
public class TuyaCirclePageIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;

    public TuyaCirclePageIndicator(Context context) {
        super(context);
    }

    public TuyaCirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        // A single page, or none, shows no dots.
        if (count < 2) {
            return;
        }
        // Dots have a 3dp radius and sit 12dp apart centre to centre. For example, with density 2,
        // three pages and width 200px: radius 6, gap 24, start (200-48)/2 = 76, so the dots are at
        // 76, 100 and 124, centred on 100.
        float radius = 3 * getResources().getDisplayMetrics().density;
        float gap = 4 * radius;
        float start = (getWidth() - gap * (count - 1)) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == viewPager.getCurrentItem() ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(start + i * gap, y, radius, paint);
        }
    }
}

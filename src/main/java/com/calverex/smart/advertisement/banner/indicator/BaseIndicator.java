/*
 * Base indicator view that keeps page count, current page and scroll offset in a shared
 * IndicatorConfig, and turns config settings into FrameLayout placement. Callers first pass the
 * count and index through setPageCountAndIndex, which requests a new layout. Later page selections
 * and scroll offsets only update state and invalidate, so subclasses redraw from the config
 * without re-measuring. getIndicatorView applies gravity and margins only when the config marks
 * the indicator visible, and returns this view either way.
 */
package com.calverex.smart.advertisement.banner.indicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tuya.smart.advertisement.banner.config.IndicatorConfig;

public class BaseIndicator extends View implements Indicator {

    /**
     * Shared with subclasses, which read sizes, colors, spacing, page count and current page from
     * it when measuring and drawing.
     */
    public IndicatorConfig config = new IndicatorConfig();
    public Paint paint;
    /**
     * Latest fractional scroll offset from onPageScrolled, kept for subclass drawing; this class
     * never reads it.
     */
    public float positionOffset;

    public BaseIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.TRANSPARENT);
        // The paint leaves the constructor with the config's normal color; subclasses set the
        // color again for each dot they draw.
        paint.setColor(config.getNormalColor());
    }
    @Override
    public void setPageCountAndIndex(int pageCount, int index) {
        config.setPageCount(pageCount);
        config.setCurrentPage(index);
        // Calls requestLayout rather than only invalidate, because a new page count changes the
        // measured width.
        requestLayout();
    }
    @Override
    public IndicatorConfig getIndicatorConfig() {
        return config;
    }

    /**
     * 得到Indicator View
     */
    @Override
    public View getIndicatorView() {
        if (config.isIndicatorVisible()) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // 处理位置
            switch (config.getGravity()) {
                // Gravity codes 0, 1 and 2 map to bottom-start, bottom-center and bottom-end; any
                // other value keeps the layout params' default gravity.
                case 0:
                    layoutParams.gravity = Gravity.BOTTOM | Gravity.START;
                    break;
                case 1:
                    layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    break;
                case 2:
                    layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
                    break;
                default:
                    break;
            }
            layoutParams.leftMargin = config.getMargins().left;
            layoutParams.rightMargin = config.getMargins().right;
            layoutParams.topMargin = config.getMargins().top;
            layoutParams.bottomMargin = config.getMargins().bottom;
            // Replaces whatever layout params the view had, so the parent FrameLayout positions it
            // from these values.
            setLayoutParams(layoutParams);
        }
        return this;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only the current page changes, and that leaves the measured size the same, so a redraw
        // is enough.
        config.setCurrentPage(position);
        invalidate();
    }
}

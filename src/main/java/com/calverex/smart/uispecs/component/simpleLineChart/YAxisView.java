package com.calverex.smart.uispecs.component.simpleLineChart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The y axis base of the multi-line chart (com.calverex.smart.uispecs.component.multiLineChart):
 * the y labels with their paint, font size and colour, the view's measured size and the chart's
 * size and bottom line, which the subclasses lay out and draw.
 */
public class YAxisView extends View {

    protected String[] yItems = new String[0];
    protected int yAxisTextColor = Color.parseColor("#8E9091");
    protected float yAxisFontSize = 12;
    protected Paint yAxisTextPaint = new Paint();
    protected int viewWidth;
    protected int viewHeight;
    protected int chartWidth;
    protected int chartHeight;
    protected int bottomY;
    /** A size in dp given by the RN chart's style; when set it replaces the measured size. */
    protected float widthDp;
    protected float heightDp;

    public YAxisView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YAxisView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected int dp2px(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (widthDp > 0 || heightDp > 0) {
            setMeasuredDimension(widthDp > 0 ? dp2px(widthDp) : getMeasuredWidth(),
                    heightDp > 0 ? dp2px(heightDp) : getMeasuredHeight());
        }
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    public void setWidth(float widthDp) {
        this.widthDp = widthDp;
        requestLayout();
    }

    public void setHeight(float heightDp) {
        this.heightDp = heightDp;
        requestLayout();
    }

    public void setYAxisTextColor(int yAxisTextColor) {
        this.yAxisTextColor = yAxisTextColor;
        invalidate();
    }

    public void setYAxisFontSize(float yAxisFontSize) {
        this.yAxisFontSize = yAxisFontSize;
        requestLayout();
    }
}

/*
 * Wraps an inflated layout holding a horizontal scroll view, a single-line chart and a separate Y
 * axis view. The chart's own Y axis is hidden, so Y label styling goes only to the Y axis view,
 * while Y height, max and count go to both so they agree. The chart's total width is the
 * per-column width times the number of X titles, and the scroll offset is that width times the
 * index. Both setXAxisWidth and setXAxisTitleArray rerun scrollTo and setWidth, so width and
 * titles may arrive in either order.
 */
package com.tuya.smart.panel.reactnative.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.syteno.stencil.R;
import com.tuya.smart.uispecs.component.simpleLineChart.SimpleLineChart;
import com.tuya.smart.uispecs.component.simpleLineChart.YAxisView;

@SuppressLint("NewApi")
public class TYRCTSimpleLineChart extends LinearLayout {
    private HorizontalScrollView mScrollView;
    private SimpleLineChart mSimpleLineChart;
    private YAxisView mYAxisView;

    /**
     * Target column from setIndex; zero or below leaves the scroll where it is.
     */
    private int mIndex;
    /**
     * Per-column width in whole units, truncated from the float given to setXAxisWidth.
     */
    private int mXAxisWidth;
    /**
     * Count of X titles from the last array given; while it is zero neither width nor scroll is
     * applied.
     */
    private int mXAxisNum;


    public TYRCTSimpleLineChart(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public TYRCTSimpleLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TYRCTSimpleLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TYRCTSimpleLineChart(Context context) {
        super(context);
        init();
    }

    /**
     * Inflates with a null root, so the layout root's parameters are not applied. The chart's Y
     * axis is turned off here because mYAxisView draws the Y labels instead.
     */
    private void init() {
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.simple_linechat, null, false);
        mScrollView = view.findViewById(R.id.scrollView);
        mSimpleLineChart = view.findViewById(R.id.simpleLineChart);
        mYAxisView = view.findViewById(R.id.yAxisView);
        mSimpleLineChart.setYAxisIsShow(false);
        this.addView(view);
    }

    public void setIndex(int index) {
        mIndex = index;
        scrollTo();
    }

    /**
     * All three values must be positive; the scroll is posted to run later on the UI thread rather
     * than inside the setter.
     */
    private void scrollTo() {
        if (mIndex > 0 && mXAxisWidth>0 && mXAxisNum>0) {
            mScrollView.post(new Runnable() {
                @Override
                public void run() {
                    // Width 600 and index 2 give 1200 dp, converted to pixels as the chart's
                    // width is. The product can overflow int for very large widths.
                    int offset = mSimpleLineChart.toPx(mXAxisWidth * mIndex);
                    mScrollView.scrollTo(offset, 0);
                }
            });
        }
    }

    /**
     * Height is truncated to int and given to both views so chart and labels share it.
     */
    public void setYAxisHeight(float yAxisHeight) {
        mSimpleLineChart.setHeight((int) yAxisHeight);
        mYAxisView.setHeight((int) yAxisHeight);
    }

    /**
     * Max and count go to both views so the labels follow the same scale as the plotted line.
     */
    public void setYAxisMax(float yAxisMax) {
        mSimpleLineChart.setYAxisMax(yAxisMax);
        mYAxisView.setYAxisMax(yAxisMax);
    }

    public void setYAxisNum(int yAxisNum) {
        mSimpleLineChart.setYAxisNum(yAxisNum);
        mYAxisView.setYAxisNum(yAxisNum);
    }

    /**
     * Only the Y axis view gets Y text settings, since the chart's own Y axis is hidden.
     */
    public void setYTextColor(String yTextColor) {
        mYAxisView.setYAxisTextColor(Color.parseColor(yTextColor));
    }

    public void setYTextFontSize(float yTextFontSize) {
        mYAxisView.setYAxisFontSize(yTextFontSize);
    }

    /**
     * Truncates the width, e.g. 45.7 becomes 45, then reapplies scroll and chart width with the
     * new value.
     */
    public void setXAxisWidth(float xAxisWidth) {
        mXAxisWidth = (int) xAxisWidth;
        scrollTo();
        setWidth();
    }

    /**
     * Skipped until width and count are both known: width 40 and 12 titles give 480. A later zero
     * does not shrink the chart; the last width stays in place.
     */
    private void setWidth() {
        if (mXAxisWidth>0 && mXAxisNum>0) {
            mSimpleLineChart.setWidth(mXAxisWidth * mXAxisNum);
        }
    }

    public void setXAxisTitleArray(String[] xAxisTitleArray) {
        mSimpleLineChart.setXItem(xAxisTitleArray);
        // A null array fails when its length is read; an empty one sets the count to zero, which
        // stops width and scroll updates.
        mXAxisNum = xAxisTitleArray.length;
        scrollTo();
        setWidth();
    }

    /**
     * Colors here are parsed with Color.parseColor, which throws IllegalArgumentException on
     * unknown text.
     */
    public void setXTextColor(String xTextColor) {
        mSimpleLineChart.setXAxisTextColor(Color.parseColor(xTextColor));
    }

    public void setXTextFontSize(float xTextFontSize) {
        mSimpleLineChart.setXAxisFontSize(xTextFontSize);
    }

    public void setPointColor(String pointColor) {
        mSimpleLineChart.setPointColor(Color.parseColor(pointColor));
    }

    public void setPointArray(String[] pointArray) {
        mSimpleLineChart.setPoints(pointArray);
    }

    public void setPointTextColor(String pointTextColor) {
        mSimpleLineChart.setPointTextColor(Color.parseColor(pointTextColor));
    }

    public void setPointTextFontSize(float pointTextFontSize) {
        mSimpleLineChart.setPointFontSize(pointTextFontSize);
    }

    public void setShadowColor(String shadowColor){
        mSimpleLineChart.setShadowColor(Color.parseColor(shadowColor));
    }

    /**
     * Opacity is passed through as given, with no range check in this class.
     */
    public void setShadowColorOpacity(float shadowColorOpacity){
        mSimpleLineChart.setShadowColorOpacity(shadowColorOpacity);
    }

}

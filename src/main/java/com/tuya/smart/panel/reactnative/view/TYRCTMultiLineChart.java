/*
 * Wraps an inflated layout holding a horizontal scroll view, a multi-line chart and a separate Y
 * axis view, and forwards each styling and data setter to the chart and, where both draw the same
 * thing, to the Y axis view as well so the two stay in step. The index and the per-column width
 * are kept in fields, and each of their setters calls scrollTo, which scrolls only once both are
 * positive, so they may arrive in either order. Color setters parse their string with
 * Color.parseColor, which throws IllegalArgumentException on text it does not recognize.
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

import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.syteno.stencil.R;
import com.calverex.smart.uispecs.component.multiLineChart.MultiLineChart;
import com.calverex.smart.uispecs.component.multiLineChart.YAxisView;

import java.util.Map;

@SuppressLint("NewApi")
public class TYRCTMultiLineChart extends LinearLayout {
    private HorizontalScrollView mScrollView;
    private MultiLineChart mChart;
    private YAxisView mYAxisView;

    /**
     * Target column set by setIndex; zero or below disables scrolling.
     */
    private int mIndex;
    /**
     * Column width kept so scrollTo can compute an offset; it stays zero until setXAxisPerWidth is
     * called, and zero also blocks scrolling.
     */
    private float mXAxisPerWidth;


    public TYRCTMultiLineChart(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public TYRCTMultiLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TYRCTMultiLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TYRCTMultiLineChart(Context context) {
        super(context);
        init();
    }

    /**
     * Inflates with a null root, so the layout root's own parameters are not applied and addView
     * gives it default LinearLayout parameters. All three child ids must exist in that layout, or
     * findViewById returns null and later setters fail.
     */
    private void init(){
        LayoutInflater mInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view =  mInflater.inflate(R.layout.multi_linechat, null, false);
        mScrollView = view.findViewById(R.id.scrollView);
        mChart = view.findViewById(R.id.lineChart);
        mYAxisView = view.findViewById(R.id.yAxisView);
        this.addView(view);
    }

    public void setIndex(int index) {
        mIndex = index;
        scrollTo();
    }

    /**
     * The scroll is posted so it runs later on the UI thread rather than inside the setter that
     * triggered it.
     */
    private void scrollTo(){
        if(mIndex > 0 && mXAxisPerWidth>0) {
            mScrollView.post(new Runnable() {
                @Override
                public void run() {
                    // The index is treated as one-based: width 50 and index 3 give 100, so two
                    // columns are scrolled past and the third sits at the left edge. The offset
                    // goes through dip2px before scrolling.
                    float offset = mXAxisPerWidth * (mIndex - 1);
                    mScrollView.scrollTo(ThingCommonUtil.dip2px(getContext(), offset), 0);
                }
            });
        }
    }

    public void setIsShowGrid(boolean isShowGrid) {
        mChart.setIsShowGrid(isShowGrid);
    }

    public void setGridColor(String gridColor) {
        mChart.setGridColor(Color.parseColor(gridColor));
    }

    /**
     * The same color goes to both views so the chart's axis and the separate Y axis line match.
     */
    public void setAxisLineColor(String axisLineColor) {
        mChart.setAxisLineColor(Color.parseColor(axisLineColor));
        mYAxisView.setAxisLineColor(Color.parseColor(axisLineColor));
    }

    public void setXAxisWidth(float xAxisWidth) {
        mChart.setWidth(xAxisWidth);
    }

    public void setYAxisHeight(float yAxisHeight) {
        mChart.setHeight(yAxisHeight);
        mYAxisView.setHeight(yAxisHeight);
    }

    /**
     * Both views are asked to lay out again so they are measured with the new labels.
     */
    public void setYAxisTitleArray(String[] yAxisTitleArray) {
        mChart.setYItem(yAxisTitleArray);
        mChart.requestLayout();
        mYAxisView.setYItem(yAxisTitleArray);
        mYAxisView.requestLayout();
    }

    public void setYTextColor(String yTextColor) {
        mChart.setYAxisTextColor(Color.parseColor(yTextColor));
        mYAxisView.setYAxisTextColor(Color.parseColor(yTextColor));
    }

    public void setYTextFontSize(float yTextFontSize) {
        mChart.setYAxisFontSize(yTextFontSize);
        mYAxisView.setYAxisFontSize(yTextFontSize);
    }

    /**
     * Stored as well as forwarded because scrollTo needs it; setting it after setIndex still
     * performs the pending scroll.
     */
    public void setXAxisPerWidth(float xAxisPerWidth){
        mChart.setXAxisPerWidth(xAxisPerWidth);
        this.mXAxisPerWidth = xAxisPerWidth;
        scrollTo();
    }

    /**
     * The Y axis view also receives the X titles, as it does the X font size below.
     */
    public void setXAxisTitleArray(String[] xAxisTitleArray) {
        mChart.setXItem(xAxisTitleArray);
        mYAxisView.setXItem(xAxisTitleArray);
    }

    public void setXTextColor(String xTextColor) {
        mChart.setXAxisTextColor(Color.parseColor(xTextColor));
    }

    public void setXTextFontSize(float xTextFontSize) {
        mChart.setXAxisFontSize(xTextFontSize);
        mYAxisView.setXAxisFontSize(xTextFontSize);
    }

    public void setXAxisInterval(int xAxisInterval) {
        mChart.setXAxisInterval(xAxisInterval);
    }

    public void setYAxisUnit(String yAxisUnit){
        mChart.setYAxisUnit(yAxisUnit);
    }

    public void setIsShowTips(boolean isShowTips){
        mChart.setIsShowTips(isShowTips);
    }

    public void setPointsMap(Map<String,String[]> map){
        mChart.setPointsMap(map);
    }

    public void setPointsColorMap(Map<String,String> map){
        mChart.setPointsColorMap(map);
    }


}

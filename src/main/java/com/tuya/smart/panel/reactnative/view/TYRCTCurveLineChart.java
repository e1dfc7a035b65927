/*
 * Shows a temperature curve as a compound view: an inflated layout holds a horizontally scrolling
 * CurveLineChart beside a fixed YAxisView. React Native props arrive through the setters, which
 * pass values to one or both inner views. The chart's width is the item width times the x-label
 * count, and the scroll offset is the item width times the index. All three setters involved
 * recompute both, so these props may arrive in any order. Color props go through Color.parseColor,
 * which throws IllegalArgumentException for strings it cannot parse.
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

import com.tuya.smart.panel.R;
import com.tuya.smart.rnplugin.tyrctcurvechartview.curveLineChart.CurveLineChart;
import com.tuya.smart.rnplugin.tyrctcurvechartview.curveLineChart.YAxisView;

/**
 * 体温曲线图
 *
 */
@SuppressLint("NewApi")
public class TYRCTCurveLineChart extends LinearLayout {
    private CurveLineChart mCurveLineChart;
    private YAxisView mYAxisView;
    private HorizontalScrollView mScrollView;
    /**
     * All start at 0, which blocks both scrolling and width until the matching props arrive.
     */
    private int mIndex, mXAxisWidth, mXAxisNum;
    /**
     * Preset labels, top to bottom, applied by setIsCentigrade; Celsius steps by 1.8 and
     * Fahrenheit by 3.3.
     */
    private String[] yAXisStrC = {"42.2", "40.4", "38.6", "36.8", "35.0"};
    private String[] yAXisStrF = {"108.2", "104.9", "101.6", "98.3", "95.0"};

    public TYRCTCurveLineChart(Context context) {
        super(context);
        init();
    }

    public TYRCTCurveLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TYRCTCurveLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TYRCTCurveLineChart(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        LayoutInflater mInflater = (LayoutInflater)
                getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the layout root's own layout parameters are not applied
        // when it is added below.
        View view = mInflater.inflate(R.layout.panel_curve_linechart, null, false);
        mScrollView = view.findViewById(R.id.scrollView);
        mCurveLineChart = view.findViewById(R.id.curveLineChart);
        mYAxisView = view.findViewById(R.id.yAxisView);
        addView(view);
    }

    /**
     * Index 0 never scrolls, so setting it back to 0 leaves the current offset in place.
     */
    public void setIndex(int index) {
        mIndex = index;
        scrollTo();
    }

    private void scrollTo() {
        if (mIndex > 0 && mXAxisWidth > 0 && mXAxisNum > 0) {
            mScrollView.post(new Runnable() {
                public void run() {
                    // Offset is the index times one item's width in dp, converted to pixels as
                    // the chart's width is: width 60, index 5 gives 300 dp. The scroll is posted
                    // so it runs after the pending layout pass.
                    int mCurveWidth = mCurveLineChart.dpToPx(mXAxisWidth * mIndex);
                    mScrollView.scrollTo(mCurveWidth, 0);
                }
            });
        }
    }


    /**
     * The float is truncated, so 120.7 becomes 120; both views get the same height so labels line
     * up with the plot.
     */
    public void setYAxisHeight(float yAxisHeight) {
        mCurveLineChart.setHeight((int) yAxisHeight);
        mYAxisView.setHeight((int) yAxisHeight);
    }

    public void setYTextColor(String yTextColor) {
        mYAxisView.setYAxisTextColor(Color.parseColor(yTextColor));
    }

    public void setYTextFontSize(float yTextFontSize) {
        mCurveLineChart.setYAxisFontSize(yTextFontSize);
        mYAxisView.setYAxisFontSize(yTextFontSize);
    }

    /**
     * Truncated to int, for example 59.9 becomes 59, before the scroll offset and total width are
     * recomputed.
     */
    public void setXAxisWidth(float xAxisWidth) {
        mXAxisWidth = (int) xAxisWidth;
        scrollTo();
        setWidth();
    }

    /**
     * For example, 60 per item and 7 labels give the chart a width of 420.
     */
    private void setWidth() {
        if (mXAxisWidth > 0 && mXAxisNum > 0) {
            mCurveLineChart.setWidth(mXAxisWidth * mXAxisNum);
        }
    }

    /**
     * The label count is taken from the array length, so it also sets how many items the width
     * covers.
     */
    public void setXAxisTitleArray(String[] xAxisTitleArray) {
        mCurveLineChart.setXItem(xAxisTitleArray);
        mXAxisNum = xAxisTitleArray.length;
        scrollTo();
        setWidth();
    }

    /**
     * Both views get the same labels so the fixed axis matches the scrolling plot.
     */
    public void setYAxisTitleArray(String[] yAxisTitleArray) {
        mCurveLineChart.setYItem(yAxisTitleArray);
        mYAxisView.setYItem(yAxisTitleArray);
    }

    public void setXTextColor(String xTextColor) {
        mCurveLineChart.setXAxisTextColor(Color.parseColor(xTextColor));
    }

    public void setXTextFontSize(float xTextFontSize) {
        mCurveLineChart.setXAxisFontSize(xTextFontSize);
    }

    public void setPointColor(String pointColor) {
        mCurveLineChart.setPointColor(Color.parseColor(pointColor));
    }

    public void setPointArray(String[] pointArray) {
        mCurveLineChart.setPoints(pointArray);
    }

    public void setPointTextFontSize(float pointTextFontSize) {
        mCurveLineChart.setPointFontSize(pointTextFontSize);
    }

    public void setmXAxisIntervalNum(int intervalNum) {
        mCurveLineChart.setxIntervalNum(intervalNum);
    }

    /**
     * The unit goes to both views and the preset labels replace any labels set earlier, so a
     * y-axis label prop that arrives before this one is overwritten.
     */
    public void setIsCentigrade(boolean isCentigrade) {
        mCurveLineChart.setIsentigrade(isCentigrade);
        mYAxisView.setIsentigrade(isCentigrade);
        if (isCentigrade) {
            setYAxisTitleArray(yAXisStrC);
        } else {
            setYAxisTitleArray(yAXisStrF);
        }
    }

    /**
     * The temperature band colors and opacities are drawn by the y-axis view only.
     */
    public void setNormalTempAreaColor(String normalTempAreaColor) {
        mYAxisView.setNormalTempAreaColor(Color.parseColor(normalTempAreaColor));
    }

    public void setLowFeverTempAreaColor(String lowFeverTempAreaColor) {
        mYAxisView.setLowFeverTempAreaColor(Color.parseColor(lowFeverTempAreaColor));
    }

    public void setHighFeverTempAreaColor(String highFeverTempAreaColor) {
        mYAxisView.setHighFeverTempAreaColor(Color.parseColor(highFeverTempAreaColor));
    }

    public void setNormalTempColorOpacity(float normalTempColorOpacity) {
        mYAxisView.setNormalTempColorOpacity(normalTempColorOpacity);
    }

    public void setLowFeverColorOpacity(float lowFeverColorOpacity) {
        mYAxisView.setLowFeverColorOpacity(lowFeverColorOpacity);
    }

    public void setHighFeverColorOpacity(float highFeverColorOpacity) {
        mYAxisView.setHighFeverColorOpacity(highFeverColorOpacity);
    }

    /**
     * Point label colors by temperature band are passed to the chart only.
     */
    public void setmPointNormalTextColor(String mPointNormalTextColor) {
        mCurveLineChart.setmPointNormalTextColor(Color.parseColor(mPointNormalTextColor));
    }

    public void setmPointLowFeverTextColor(String mPointLowFeverTextColor) {
        mCurveLineChart.setmPointLowFeverTextColor(Color.parseColor(mPointLowFeverTextColor));
    }

    public void setmPointHighFeverTextColor(String mPointHighFeverTextColor) {
        mCurveLineChart.setmPointHighFeverTextColor(Color.parseColor(mPointHighFeverTextColor));
    }

    public void setmPointOtherTextColor(String mPointOtherTextColor) {
        mCurveLineChart.setmPointOtherTextColor(Color.parseColor(mPointOtherTextColor));
    }
}

/*
 * Wraps the curve chart and its y-axis view in a horizontally scrolling panel inflated from a
 * layout. Each styling and data setter is forwarded to one or both of those views, and colour
 * strings are parsed on the way. The chart's width is the per-item x width times the number of x
 * titles, and the scroll offset is the index times that item width. Both are recomputed whenever
 * the width or the titles change, so those props can arrive in any order. Switching units also
 * swaps the y titles between the Celsius and Fahrenheit sets.
 */
package com.tuya.smart.rnplugin.tyrctcurvechartview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.tuya.smart.rnplugin.tyrctcurvechartview.curveLineChart.CurveLineChart;
import com.tuya.smart.rnplugin.tyrctcurvechartview.curveLineChart.YAxisView;

import com.tuya.smart.rnplugin.tyrctcurvechartview.R;

/**
 * 曲线图
 * 包含
 * 1、曲线图
 * 2、Y轴
 */
@SuppressLint("NewApi")
public class TYRCTCurveLineChart extends LinearLayout {

    /**
     * Five evenly spaced labels, top value first as setYItem expects: steps of 1.8 for Celsius and
     * 3.3 for Fahrenheit.
     */
    public String[] centigradeYTitles = new String[]{"42.2", "40.4", "38.6", "36.8", "35.0"};
    public String[] fahrenheitYTitles = new String[]{"108.2", "104.9", "101.6", "98.3", "95.0"};

    public HorizontalScrollView scrollView;
    public CurveLineChart curveLineChart;
    public YAxisView yAxisView;
    /**
     * Width of one x item in dp. While it is zero, updateChartWidth and scrollToIndex do nothing.
     */
    public int xAxisWidth;
    /**
     * Item to scroll to. A value of 0 or less leaves the scroll position as it is.
     */
    public int index;
    /**
     * Number of x titles, kept so the width can be recomputed when only the item width changes.
     */
    public int xAxisCount;

    /**
     * Must run before the setters, which reach the chart and axis views found here, so the
     * constructor calls it first. The root is inflated without a parent, so addView gives it this
     * layout's default parameters.
     */
    public final void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.panel_curve_linechart, null, false);
        scrollView = view.findViewById(R.id.scrollView);
        curveLineChart = view.findViewById(R.id.curveLineChart);
        yAxisView = view.findViewById(R.id.yAxisView);
        addView(view);
    }

    public TYRCTCurveLineChart(Context context) {
        super(context);
        initView();
    }

    public void setPointArray(String[] pointArray) {
        curveLineChart.setPoints(pointArray);
    }

    public void setXTextFontSize(float size) {
        curveLineChart.setXAxisFontSize(size);
    }

    public void setPointTextFontSize(float size) {
        curveLineChart.setPointFontSize(size);
    }

    public void setYTextFontSize(float size) {
        curveLineChart.setYAxisFontSize(size);
        yAxisView.setYAxisFontSize(size);
    }

    /**
     * Height in dp, truncated to whole dp. Both views take the same value so the axis lines up
     * with the plot.
     */
    public void setYAxisHeight(float height) {
        curveLineChart.setHeight((int) height);
        yAxisView.setHeight((int) height);
    }

    /**
     * The scroll and width steps are skipped until the title count is also known.
     */
    public void setXAxisWidth(float width) {
        this.xAxisWidth = (int) width;
        scrollToIndex();
        updateChartWidth();
    }

    /**
     * The chart uses this value both as the stride for labels and dots and as a divisor of its
     * measured width.
     */
    public void setmXAxisIntervalNum(int intervalNum) {
        curveLineChart.setxIntervalNum(intervalNum);
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse; this holds
     * for every colour setter here.
     */
    public void setmPointHighFeverTextColor(String color) {
        curveLineChart.setmPointHighFeverTextColor(Color.parseColor(color));
    }

    public void setmPointLowFeverTextColor(String color) {
        curveLineChart.setmPointLowFeverTextColor(Color.parseColor(color));
    }

    public void setmPointNormalTextColor(String color) {
        curveLineChart.setmPointNormalTextColor(Color.parseColor(color));
    }

    public void setmPointOtherTextColor(String color) {
        curveLineChart.setmPointOtherTextColor(Color.parseColor(color));
    }

    public void setNormalTempColorOpacity(float opacity) {
        yAxisView.setNormalTempColorOpacity(opacity);
    }

    public void setLowFeverColorOpacity(float opacity) {
        yAxisView.setLowFeverColorOpacity(opacity);
    }

    public void setHighFeverColorOpacity(float opacity) {
        yAxisView.setHighFeverColorOpacity(opacity);
    }

    public void setNormalTempAreaColor(String color) {
        yAxisView.setNormalTempAreaColor(Color.parseColor(color));
    }

    public void setLowFeverTempAreaColor(String color) {
        yAxisView.setLowFeverTempAreaColor(Color.parseColor(color));
    }

    public void setHighFeverTempAreaColor(String color) {
        yAxisView.setHighFeverTempAreaColor(Color.parseColor(color));
    }

    /**
     * The unit flag goes to both views first, then the matching preset titles replace any y titles
     * set earlier.
     */
    public void setIsCentigrade(boolean centigrade) {
        curveLineChart.setIsentigrade(centigrade);
        yAxisView.setIsentigrade(centigrade);
        if (centigrade) {
            setYAxisTitleArray(centigradeYTitles);
        } else {
            setYAxisTitleArray(fahrenheitYTitles);
        }
    }

    public void setPointColor(String color) {
        curveLineChart.setPointColor(Color.parseColor(color));
    }

    public void setXTextColor(String color) {
        curveLineChart.setXAxisTextColor(Color.parseColor(color));
    }

    public void setYTextColor(String color) {
        yAxisView.setYAxisTextColor(Color.parseColor(color));
    }

    /**
     * The title count feeds the chart width: 24 titles at 60 dp each make the chart 1440 dp wide.
     */
    public void setXAxisTitleArray(String[] xAxisTitleArray) {
        curveLineChart.setXItem(xAxisTitleArray);
        xAxisCount = xAxisTitleArray.length;
        scrollToIndex();
        updateChartWidth();
    }

    /**
     * The same array drives both the chart's scale and the axis labels, so it must hold at least
     * two numeric entries.
     */
    public void setYAxisTitleArray(String[] yAxisTitleArray) {
        curveLineChart.setYItem(yAxisTitleArray);
        yAxisView.setYItem(yAxisTitleArray);
    }

    public void setIndex(int index) {
        this.index = index;
        scrollToIndex();
    }

    /**
     * Needs a positive index, item width and title count. Posting runs the scroll later on the UI
     * thread instead of during this call.
     */
    public final void scrollToIndex() {
        if (this.index <= 0 || xAxisWidth <= 0 || xAxisCount <= 0) {
            return;
        }
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                // Index times one item's width, in dp like the chart's width: width 300 and
                // index 4 give 1200 dp, converted to pixels.
                int dx = curveLineChart.dpToPx(xAxisWidth * index);
                scrollView.scrollTo(dx, 0);
            }
        });
    }

    /**
     * Passes the width in dp; the chart converts it in onMeasure. If the width or the count is
     * unset, the previous chart width stays.
     */
    public final void updateChartWidth() {
        if (this.xAxisWidth > 0 && this.xAxisCount > 0) {
            curveLineChart.setWidth(this.xAxisWidth * this.xAxisCount);
        }
    }

}

/*
 * A horizontally scrolling multi-line chart view. The constructor inflates a layout that holds a
 * scroll view, the chart and a separate Y-axis view. Each setter forwards a property to the chart,
 * to the Y-axis view or to both, so the two views stay matched in height, labels, fonts and
 * colors. The selected index and the per-column width are also kept locally. Whichever of those
 * two values is set last triggers the scroll that brings the selected column to the left edge.
 */
package com.tuya.smart.rnplugin.tyrctmultilinechartview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.calverex.smart.uispecs.component.multiLineChart.MultiLineChart;
import com.calverex.smart.uispecs.component.multiLineChart.YAxisView;

import java.util.Map;

import unnamed.IdRes3;
import unnamed.LayoutRes6;
import unnamed.PixelUtils;

@SuppressLint("NewApi")
public class TYRCTMultiLineChart extends LinearLayout {

    /**
     * These fields are filled by initViews during construction, and every setter below
     * dereferences them.
     */
    public MultiLineChart lineChart;
    public YAxisView yAxisView;
    /**
     * Kept here because scrollToIndex needs both this and xAxisPerWidth; a value of 0 for either
     * means no scroll happens.
     */
    public int index;
    public float xAxisPerWidth;
    public HorizontalScrollView scrollView;

    public TYRCTMultiLineChart(Context context) {
        super(context);

        initViews();
    }

    /**
     * The layout is inflated with no parent and then added as a child of this LinearLayout. The
     * three lookups find their views inside that inflated tree.
     */
    public final void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(LayoutRes6.multi_linechat, null, false);
        scrollView = view.findViewById(IdRes3.scrollView);
        lineChart = view.findViewById(IdRes3.lineChart);
        yAxisView = view.findViewById(IdRes3.yAxisView);

        this.addView(view);
    }

    // The index is 1-based; scrolls the selected column to the left edge
    public final void scrollToIndex() {
        if (index > 0 && xAxisPerWidth > 0) {
            // Posting to the scroll view defers the scroll to a later turn of the UI thread's
            // queue instead of running it mid-update. For index 3 and a width of 40, the offset is
            // (3-1)*40 = 80 dp, which dp2px converts to pixels.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    float length = (index - 1) * xAxisPerWidth;
                    scrollView.scrollTo(PixelUtils.dp2px(getContext(), length), 0);
                }
            });
        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse. The same
     * holds for every color setter in this class.
     */
    public void setAxisLineColor(String color) {
        lineChart.setAxisLineColor(Color.parseColor(color));
        yAxisView.setAxisLineColor(Color.parseColor(color));
    }

    public void setGridColor(String color) {
        lineChart.setGridColor(Color.parseColor(color));
    }

    public void setIndex(int index) {
        this.index = index;
        scrollToIndex();
    }

    public void setIsShowGrid(boolean isShowGrid) {
        lineChart.setIsShowGrid(isShowGrid);
    }

    public void setIsShowTips(boolean isShowTips) {
        lineChart.setIsShowTips(isShowTips);
    }

    public void setPointsColorMap(Map<String, String> colorMap) {
        lineChart.setPointsColorMap(colorMap);
    }

    public void setPointsMap(Map<String, String[]> pointsMap) {
        lineChart.setPointsMap(pointsMap);
    }

    public void setXAxisInterval(int xAxisInterval) {
        lineChart.setXAxisInterval(xAxisInterval);
    }

    /**
     * The chart receives the width for drawing, and the local copy feeds scrollToIndex. Calling
     * scrollToIndex here covers the case where the index arrived first.
     */
    public void setXAxisPerWidth(float xAxisPerWidth) {
        lineChart.setXAxisPerWidth(xAxisPerWidth);
        this.xAxisPerWidth = xAxisPerWidth;
        scrollToIndex();
    }

    public void setXAxisTitleArray(String[] xAxisTitleArray) {
        lineChart.setXItem(xAxisTitleArray);
        yAxisView.setXItem(xAxisTitleArray);
    }

    public void setXAxisWidth(float xAxisWidth) {
        lineChart.setWidth(xAxisWidth);
    }

    public void setXTextColor(String color) {
        lineChart.setXAxisTextColor(Color.parseColor(color));
    }

    public void setXTextFontSize(float fontSizeSp) {
        lineChart.setXAxisFontSize(fontSizeSp);
        yAxisView.setXAxisFontSize(fontSizeSp);
    }

    /**
     * The height goes to both views so that the chart and its separate Y axis are sized alike
     * vertically.
     */
    public void setYAxisHeight(float height) {
        lineChart.setHeight(height);
        yAxisView.setHeight(height);
    }

    /**
     * Each view is asked to lay out again after its Y labels change.
     */
    public void setYAxisTitleArray(String[] yAxisTitleArray) {
        lineChart.setYItem(yAxisTitleArray);
        lineChart.requestLayout();
        yAxisView.setYItem(yAxisTitleArray);
        yAxisView.requestLayout();
    }

    public void setYAxisUnit(String yAxisUnit) {
        lineChart.setYAxisUnit(yAxisUnit);
    }

    public void setYTextColor(String color) {
        lineChart.setYAxisTextColor(Color.parseColor(color));
        yAxisView.setYAxisTextColor(Color.parseColor(color));
    }

    public void setYTextFontSize(float fontSizeSp) {
        lineChart.setYAxisFontSize(fontSizeSp);
        yAxisView.setYAxisFontSize(fontSizeSp);
    }
}

/*
 * A chart base that extends the simpleLineChart YAxisView with x labels, a vertical axis line and
 * y value labels. onMeasure applies the paints with initPaints, then sizes the plot with
 * computeLayout, deriving topY, bottomY, labelHeight and labelWidth from the font sizes and the
 * last y item. onDraw re-runs initPaints and, when both x labels and y items exist, draws the axis
 * line and one label per y item, spaced evenly from bottomY up to topY. MultiLineChart overrides
 * computeLayout, initPaints and onDraw and reuses the shared path, paint and position fields.
 */
package com.calverex.smart.uispecs.component.multiLineChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * Y轴显示线的折线图表
 */
public class YAxisView extends com.calverex.smart.uispecs.component.simpleLineChart.YAxisView {

    /**
     * Sized to xLabels.length in drawAxisLine, where only index 0 is filled, with the left edge of
     * the plot.
     */
    protected int[] xPositions;
    protected String[] xLabels = new String[0];
    protected int labelHeight;
    protected int labelPadding;
    protected int labelWidth;
    protected int topY;
    protected float xAxisFontSize = 12;
    protected int axisLineColor = Color.parseColor("#58C7ED");

    protected Path axisPath = new Path();
    protected Paint axisPaint = new Paint();

    public YAxisView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YAxisView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void drawAxisLine(Canvas canvas) {
        int xCount = xLabels.length;
        xPositions = new int[xCount];

        xPositions[0] = labelWidth + labelPadding;
        axisPath.reset();
        axisPath.moveTo(xPositions[0], topY);
        // Extends half of a 1 dp stroke below bottomY so the vertical axis meets the bottom line.
        axisPath.lineTo(xPositions[0], bottomY + dp2px(1) / 2);
        canvas.drawPath(axisPath, axisPaint);
    }

    /**
     * Draws the y value labels, each centred in the label column left of the axis and 4 dp below
     * its grid height. With 3 items and a 200 px plot, they sit at bottomY, bottomY - 100 and
     * bottomY - 200.
     */
    private void drawXLabels(Canvas canvas) {
        for (int i = 0, length = yItems.length; i < length; i++) {
            // A single y item is drawn at the bottom.
            int eachHeight = (bottomY - topY) / Math.max(length - 1, 1);
            float startY = bottomY - i * eachHeight;
            axisPath.reset();
            axisPath.moveTo(xPositions[0] - dp2px(1) / 2, startY);
            axisPath.lineTo(chartWidth, bottomY - i * eachHeight);

            int degreeTopMargin = 4;
            String tempData = yItems[i];
            int textPadding = labelWidth + labelPadding;
            canvas.drawText(tempData, (textPadding - yAxisTextPaint.measureText(tempData)) / 2, startY + dp2px(degreeTopMargin), yAxisTextPaint);
        }
    }

    protected void computeLayout() {
        // chartHeight keeps its previous value until the view has a measured height.
        if (viewHeight > 0) {
            chartHeight = viewHeight;
        }

        int topMargin = 9;
        int labelTextPadding = 10;
        int mTopMarginPx = 2;
        // topY reserves half of the y font size plus 2 dp above the top label.
        topY = dp2px(yAxisFontSize + mTopMarginPx) / 2;
        // Reserves the x label row at the bottom: the x font size plus 9 dp, so bottomY sits that
        // far above the chart's bottom edge.
        labelHeight = dp2px(xAxisFontSize + topMargin);
        labelPadding = dp2px(labelTextPadding);
        bottomY = chartHeight - labelHeight;

        // Label width is measured from the last y item only, which assumes it is the widest;
        // an empty yItems gives a zero width.
        String replaceStr = yItems.length > 0 ? yItems[yItems.length - 1] : "";
        labelWidth = (int) yAxisTextPaint.measureText(replaceStr);
        if (labelWidth > 0) {
            // Only when labels have width does chartWidth become the label column plus half a
            // stroke; MultiLineChart overwrites it afterwards when the view has a width.
            chartWidth = labelWidth + labelPadding + dp2px(1) / 2;
        }
    }

    protected void initPaints() {
        yAxisTextPaint.setTextSize(dp2px(yAxisFontSize));
        yAxisTextPaint.setColor(yAxisTextColor);
        yAxisTextPaint.setAntiAlias(true);

        axisPaint.setColor(axisLineColor);
        axisPaint.setStrokeWidth(dp2px(1));
        axisPaint.setAntiAlias(true);
        axisPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Paints are reapplied on every draw here, so color and size setters show at the next
        // redraw.
        initPaints();

        if (xLabels.length == 0 || yItems.length == 0) {
            // no-op
        } else {
            drawAxisLine(canvas);
            drawXLabels(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        initPaints();
        computeLayout();
    }

    public void setAxisLineColor(int axisLineColor) {
        this.axisLineColor = axisLineColor;
    }

    public void setXAxisFontSize(float xAxisFontSize) {
        this.xAxisFontSize = xAxisFontSize;
    }

    /**
     * The array is stored as given, and the view is not invalidated, so a redraw must be requested
     * after changing it.
     */
    public void setXItem(String[] x) {
        xLabels = x;
    }

    /**
     * The last entry sets the label column width, and MultiLineChart parses every entry as a
     * float.
     */
    public void setYItem(String[] y) {
        yItems = y;
    }
}

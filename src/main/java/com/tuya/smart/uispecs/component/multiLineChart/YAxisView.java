/*
 * Base class for the multi-line chart, extending the simple line chart's YAxisView, which supplies
 * yItems, viewWidth, viewHeight and axisBottom. Every measure pass runs initPaints and then
 * computeLayout, which sets the vertical bounds, axisTop to axisBottom, above a band reserved for
 * x labels. computeLayout also sizes the y label column from the last y label. This class's own
 * onDraw draws the vertical axis line and the y labels; subclasses that override onDraw replace
 * that drawing.
 */
package com.tuya.smart.uispecs.component.multiLineChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

public class YAxisView extends com.tuya.smart.uispecs.component.simpleLineChart.YAxisView {
    public String[] xItems = new String[0];
    public float xAxisFontSize = 12.0F;
    public int axisLineColor = Color.parseColor("#58C7ED");
    public Paint axisPaint = new Paint();
    public Path linePath = new Path();
    public int axisTop;
    public int xLabelHeight; // X轴标签高度
    public int labelGap; // 标签间距
    public int yLabelWidth; // Y轴标签宽度
    /**
     * Filled by the drawing code rather than by layout; here only entry 0, the axis x, is set.
     */
    public int[] xPositions; // x轴标签坐标

    public YAxisView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YAxisView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setXItem(String[] items) {
        xItems = items;
    }

    public void setYItem(String[] items) {
        yItems = items;
    }

    public void setXAxisFontSize(float size) {
        xAxisFontSize = size;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        initPaints();
        computeLayout();
    }

    public void initPaints() {
        // Y轴标签部分
        yAxisTextPaint.setTextSize(dpToPx(yAxisFontSize));
        yAxisTextPaint.setColor(yAxisTextColor);
        yAxisTextPaint.setAntiAlias(true);
        axisPaint.setColor(axisLineColor);
        axisPaint.setStrokeWidth(dpToPx(1.0F));
        axisPaint.setAntiAlias(true);
        axisPaint.setStyle(Paint.Style.STROKE);
    }

    public void computeLayout() {
        if (fixedHeight > 0) {
            viewHeight = fixedHeight;
        }
        // axisTop is half the pixel height of the y font size plus 2dp, so the top label's
        // baseline sits a little below the view edge.
        axisTop = dpToPx(yAxisFontSize + 2.0F) / 2;
        xLabelHeight = dpToPx(xAxisFontSize + 9.0F);
        labelGap = dpToPx(10.0F);
        // 重置绘制起始点
        axisBottom = viewHeight - xLabelHeight; // 预留X轴空间
        // The last y label is taken as the widest. yItems must be non-empty before the first
        // measure, or this index throws.
        yLabelWidth = (int) yAxisTextPaint.measureText(yItems[yItems.length - 1]);
        if (yLabelWidth > 0) {
            // For example, a 40px label, a 10dp gap of 30px and 1dp / 2 of 1px (at 3px per dp)
            // give a viewWidth of 71.
            viewWidth = yLabelWidth + labelGap + dpToPx(1.0F) / 2; // 调整线与数据的间距
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        initPaints();
        if (xItems.length == 0 || yItems.length == 0) {
            // 数据为空直接返回
            return;
        }

        drawAxisLine(canvas);
        drawYAxisLabels(canvas);
    }

    public final void drawAxisLine(Canvas canvas) {
        // The array has one entry per x item, but only entry 0 is filled here.
        xPositions = new int[xItems.length];
        // x轴起始位置
        xPositions[0] = yLabelWidth + labelGap;
        linePath.reset();
        linePath.moveTo(xPositions[0], axisTop);
        linePath.lineTo(xPositions[0], axisBottom + dpToPx(1.0F) / 2);
        canvas.drawPath(linePath, axisPaint);
    }

    public final void drawYAxisLabels(Canvas canvas) {
        int startY = axisBottom;
        // Integer division, so this needs at least two y labels, and any rounding leaves the top
        // label slightly below axisTop.
        int step = (axisBottom - axisTop) / (yItems.length - 1);

        for (int i = 0; i < yItems.length; i++) {
            int y = startY - i * step;
            linePath.reset();
            linePath.moveTo(xPositions[0] - dpToPx(1.0F) / 2, y);
            linePath.lineTo(viewWidth, y);
            // Each label is centred in the column of width yLabelWidth + labelGap, with its
            // baseline 4dp below its tick.
            canvas.drawText(yItems[i], (yLabelWidth + labelGap - yAxisTextPaint.measureText(yItems[i])) / 2.0F, y + dpToPx(4.0F), yAxisTextPaint);
        }
    }

}

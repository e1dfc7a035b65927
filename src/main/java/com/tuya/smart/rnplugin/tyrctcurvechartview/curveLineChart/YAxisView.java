/*
 * Draws the y-axis of a temperature chart: a dashed horizontal grid line with a text label above
 * it for each entry, a ℃ or ℉ unit mark at the top, and translucent bands for the normal,
 * low-fever and high-fever ranges. setYItem must run before the first draw, because it stores the
 * labels (largest first) and derives the step, span and max value that onDraw uses to map a
 * temperature to a pixel row. onMeasure sets width, height and chartHeight, which onDraw reads.
 * Band thresholds are static fields on CurveLineChart, picked by isCentigrade.
 */
package com.tuya.smart.rnplugin.tyrctcurvechartview.curveLineChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Y轴文字
 */
public class YAxisView extends View {

    /** Y轴item数组 */
    public String[] yLabels = new String[0];

    /** Y轴最大值 */
    public float maxValue;

    /** Y轴刻度间隔 */
    public float stepValue;

    /**
     * Value range covered by chartHeight: stepValue times the label count, so it runs from one
     * step above the top label down to the bottom label; onDraw divides by it to turn a
     * temperature into a row.
     */
    public float span;

    public Context                         context;
    public int                             width;
    public int                             height;
    public int                             widthDp;
    public int                             heightDp;
    public int                             yAxisTextColor   = Color.parseColor("#8E9091");
    public float                           yAxisFontSize    = 14f;
    public boolean                         isCentigrade;
    /**
     * Drawable height in pixels, set in onMeasure as the view height less 40dp; labels, grid lines
     * and bands are laid out within it.
     */
    public int                             chartHeight;


    /** 正常体温区域的颜色 */
    public int   normalTempAreaColor = Color.parseColor("#7ED321");
    /** 正常体温区域颜色的不透明度 */
    public float normalTempColorOpacity = 0.1f;

    /** 低烧区域颜色*/
    public int   lowFeverTempAreaColor = Color.parseColor("#f5a623");
    /** 低烧区域颜色的不透明度 */
    public float lowFeverColorOpacity = 0.15f;

    /** 高烧区域颜色*/
    public int   highFeverTempAreaColor = Color.parseColor("#FF0002");
    /** 高烧区域颜色的不透明度 */
    public float highFeverColorOpacity = 0.15f;

    public Paint                           gridPaint        = new Paint();
    /**
     * 20px dashes separated by 20px gaps, phase 1, used for the grid lines.
     */
    public DashPathEffect                  dashEffect       = new DashPathEffect(new float[]{20, 20}, 1);
    public Paint                           textPaint        = new Paint();
    public Paint                           areaPaint        = new Paint();

    /**
     * Converts dp to pixels with the display density, adding 0.5 before truncating to round to
     * nearest; at density 2.75, 10dp gives 27.5 + 0.5 and returns 28.
     */
    public final int dp2px(float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public YAxisView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YAxisView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    public void onDraw(Canvas canvas) {

        // Labels start as an empty array, so drawing before setYItem throws here.
        if (yLabels.length == 0) {
            throw new IllegalArgumentException("X or Y items is null");
        }

        //Y轴文字
        textPaint.setTextSize(dp2px(yAxisFontSize));
        textPaint.setColor(this.yAxisTextColor);
        textPaint.setAntiAlias(true);

        //横线
        gridPaint.setColor(Color.parseColor("#7A8FAC"));
        gridPaint.setStrokeWidth(dp2px(1));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setPathEffect(dashEffect);
        // Set after setColor, which also replaces the alpha; 38 of 255 is about 15% opacity.
        gridPaint.setAlpha(38);

        Path path = new Path();
        // Integer division gives one slot per label, and label i sits on the bottom edge of slot i
        // + 1, so the last label lands at chartHeight; with four labels and chartHeight 400, lines
        // fall at 100, 200, 300 and 400.
        int lineRange = chartHeight / yLabels.length ;
        for (int i = 0; i < yLabels.length; i++) {
            float y = lineRange * (i + 1);
            path.reset();
            path.moveTo(0, y);
            path.lineTo(width, y);
            // Baseline sits 6dp above its grid line, 10dp in from the left.
            canvas.drawText(yLabels[i], dp2px(10), y - dp2px(6), textPaint);
            canvas.drawPath(path, gridPaint);

        }

        if(isCentigrade){
            // Placed halfway between the top edge and the first label's baseline, using integer
            // arithmetic.
            canvas.drawText("℃", dp2px(10), (lineRange -dp2px(6))/2, textPaint);
        }else{
            canvas.drawText("℉", dp2px(10), (lineRange -dp2px(6))/2, textPaint);
        }


        // The top edge stands for one step above the highest label, matching the empty slot above
        // the first line. Labels 40, 38, 36, 34 give step 2, span 8 and mp 42, so a value v maps
        // to row (42 - v) / 8 * chartHeight, and 40 lands at chartHeight / 4, on the first line.
        float mp = maxValue + stepValue;

        // The thresholds come in Celsius or Fahrenheit to match the labels.
        float normalSymbol,normalDegree, lowFeverDegree, highFeverDegree ;
        if(isCentigrade){
            normalSymbol = CurveLineChart.normalMinC;
            normalDegree = CurveLineChart.normalMaxC;
            lowFeverDegree = CurveLineChart.lowFeverMaxC;
            highFeverDegree = CurveLineChart.highFeverMaxC;
        }else{
            normalSymbol = CurveLineChart.normalMinF;
            normalDegree = CurveLineChart.normalMaxF;
            lowFeverDegree = CurveLineChart.lowFeverMaxF;
            highFeverDegree = CurveLineChart.highFeverMaxF;
        }

        //标准体温区域
        areaPaint.reset();
        areaPaint.setStyle(Paint.Style.FILL);

        // Lower temperatures map to larger y, so the normal minimum gives the band's bottom edge
        // and the normal maximum gives its top edge.
        float valueNormalDegree = ((mp-Float.valueOf(normalSymbol))/span) * chartHeight;
        float valueNormalSymbol = ((mp-Float.valueOf(normalDegree))/span) * chartHeight;
        areaPaint.setColor(normalTempAreaColor);
        // Opacity from 0 to 1 is scaled to an alpha from 0 to 255, after setColor so that the
        // alpha is not overwritten; 0.1 gives 25.
        areaPaint.setAlpha((int)(normalTempColorOpacity*255));
        canvas.drawRect(0, valueNormalSymbol, width, valueNormalDegree, areaPaint);

        float valueBelowNormal = ((mp-Float.valueOf(lowFeverDegree))/span) * chartHeight;
        areaPaint.setColor(lowFeverTempAreaColor);
        areaPaint.setAlpha((int)(lowFeverColorOpacity*255));
        // Low-fever band, from the normal maximum up to the low-fever maximum.
        canvas.drawRect(0, valueBelowNormal, width, valueNormalSymbol, areaPaint);

        float valueAboveNormal = ((mp-Float.valueOf(highFeverDegree))/span) * chartHeight;
        areaPaint.setColor(highFeverTempAreaColor);
        areaPaint.setAlpha((int)(highFeverColorOpacity*255));
        // High-fever band, from the low-fever maximum up to the high-fever maximum.
        canvas.drawRect(0, valueAboveNormal, width, valueBelowNormal, areaPaint);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Only an exact width is accepted; AT_MOST throws, and UNSPECIFIED keeps the previous
        // width, which starts at 0.
        if (widthSpecMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else if (widthSpecMode == MeasureSpec.AT_MOST) {
            throw new IllegalArgumentException("width must be EXACTLY,you should set like android:width=\"200dp\"");
        }

        if (heightSpecMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightSpecMode == MeasureSpec.AT_MOST && heightDp <= 0) {
            throw new IllegalArgumentException("height must be EXACTLY,you should set like android:height=\"200dp\"");
        }

        // A dp size set in code overrides the measured size.
        if (widthDp > 0) {
            width = dp2px(widthDp);
        }
        if (heightDp > 0) {
            height = dp2px(heightDp);
        }



        // 40dp is held back from the chart area; a 300px height at density 2 gives a chartHeight
        // of 220.
        chartHeight = height - dp2px(40);

        setMeasuredDimension(width, height);
    }

    /**
     * Takes dp and only takes effect at the next onMeasure.
     */
    public void setHeight(int heightDp) {

        this.heightDp = heightDp;
    }

    public void setHighFeverColorOpacity(float highFeverColorOpacity) {
        this.highFeverColorOpacity = highFeverColorOpacity;
    }

    public void setHighFeverTempAreaColor(int highFeverTempAreaColor) {
        this.highFeverTempAreaColor = highFeverTempAreaColor;
    }

    public void setIsentigrade(boolean centigrade) {
        isCentigrade = centigrade;
    }

    public void setLowFeverColorOpacity(float lowFeverColorOpacity) {
        this.lowFeverColorOpacity = lowFeverColorOpacity;
    }

    public void setLowFeverTempAreaColor(int lowFeverTempAreaColor) {
        this.lowFeverTempAreaColor = lowFeverTempAreaColor;
    }

    public void setNormalTempAreaColor(int normalTempAreaColor) {
        this.normalTempAreaColor = normalTempAreaColor;
    }

    public void setNormalTempColorOpacity(float normalTempColorOpacity) {
        this.normalTempColorOpacity = normalTempColorOpacity;
    }


    public void setYAxisFontSize(float size) {
        this.yAxisFontSize = size;
    }



    public void setYAxisTextColor(int yAxisTextColor) {
        this.yAxisTextColor = yAxisTextColor;
    }

    /**
     * Expects numeric strings ordered from largest to smallest, with at least two entries, because
     * count - 1 divides the range. For 40, 38, 36, 34 the step is 2 and the span is 8. Non-numeric
     * strings throw NumberFormatException.
     */
    public void setYItem(String[] datas) {
        int count = datas.length;
        float max = Float.valueOf(datas[0]);
        float min = Float.valueOf(datas[count - 1]);
        stepValue = (max -min) / (count -1);
        span = stepValue * count;

        // The array is kept by reference.
        yLabels = datas;

        maxValue = Float.valueOf(datas[0]);
    }
}

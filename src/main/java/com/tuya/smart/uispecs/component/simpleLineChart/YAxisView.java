/*
 * Base chart view that computes evenly spaced integer Y-axis labels from a maximum and a label
 * count, draws them down the left edge with a "0" at the bottom, and lays out the drawing area.
 * onMeasure sets viewWidth, viewHeight and plotHeight, which is the height minus a 40 dp band kept
 * below the plot. onDraw and subclasses read these fields, so label positions depend on a measure
 * pass having run. Sizes and fonts are stored in dp and converted with toPx when used.
 */
package com.tuya.smart.uispecs.component.simpleLineChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.calverex.smart.android.common.utils.L;

import com.calverex.smart.uispecs.component.util.Utils;

public class YAxisView extends View {
    /**
     * Labels run from top to bottom and stay empty until both yAxisNum and yAxisMax are positive.
     */
    public String[] yItems = new String[]{};
    public int yAxisTextColor = Color.parseColor("#8E9091");
    public float yAxisFontSize = 14f;
    public Paint yAxisPaint = new Paint();
    public int viewWidth;
    public int viewHeight;
    /**
     * Fixed sizes are in dp and, when positive, override the measure spec.
     */
    public int fixedWidth;
    public int fixedHeight;
    public int plotHeight;
    public int yAxisNum;
    public float yAxisMax;
    public Context context;
    public YAxisView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YAxisView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public int toPx(float dp){
        return Utils.dpToPx(context, dp);
    }

    public void updateYItems(){
        // Settings that are not positive leave the previous labels in place.
        if(yAxisMax <= 0 || yAxisNum <= 0){
            return;
        }
        yItems = new String[yAxisNum];
        for(int i = 0; i < yAxisNum; i++){
            // Values go from the top down and are truncated to int: a max of 90 with 4 labels
            // gives 90, 67, 45, 22.
            yItems[i] = String.valueOf((int) (yAxisMax / yAxisNum * (yAxisNum - i)));
        }
    }

    /**
     * 绘制Y轴上的刻度值
     * @param canvas
     */
    @Override
    public void onDraw(Canvas canvas) {
        updateYItems();
        yAxisPaint.setTextSize(toPx(yAxisFontSize));
        yAxisPaint.setColor(yAxisTextColor);
        yAxisPaint.setAntiAlias(true);
        // The plot is split into yItems.length + 1 cells so the "0" label gets the bottom cell.
        // For example, plotHeight 400 with 4 labels gives 80 px cells, with labels 6 dp above y =
        // 80, 160, 240 and 320.
        int cellVerticalHeight = plotHeight / (yItems.length + 1);
        L.e("wing", viewHeight + "");
        for(int i = 0; i < yItems.length; i++){
            float pointY = (i + 1) * cellVerticalHeight - toPx(6);
            canvas.drawText(yItems[i], toPx(10), pointY, yAxisPaint);
        }
        canvas.drawText("0", toPx(10), plotHeight - toPx(6), yAxisPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);


        // The width must be an exact size: AT_MOST throws even when a fixed width is set, while
        // UNSPECIFIED keeps the previous viewWidth, which is 0 at first.
        if (widthMode == MeasureSpec.EXACTLY) {
            viewWidth = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            throw new IllegalArgumentException("width must be EXACTLY,you should set like android:width=\"200dp\"");
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            viewHeight = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST && fixedHeight <= 0) {
            throw new IllegalArgumentException("height must be EXACTLY,you should set like android:height=\"200dp\"");
        }
        if(fixedWidth > 0){
            viewWidth = toPx(fixedWidth);
        }
        if(fixedHeight > 0){
            viewHeight = toPx(fixedHeight);
        }
        //初始化空间
        int xAxisView = toPx(40);
        // SimpleLineChart draws its X labels in the 40 dp band below the plot.
        plotHeight = viewHeight - xAxisView;
        setMeasuredDimension(viewWidth, viewHeight);
        L.e("onMeasure", "onMeasure");
    }

    public void setHeight(float height){
        // The cast drops the fraction, so 12.7 becomes 12 dp.
        setHeight((int)height);
    }

    public void setWidth(float width){
        setWidth((int)width);
    }

    public void setWidth(int width){
        this.fixedWidth = (int)width;
    }

    public void setHeight(int height){
        this.fixedHeight = (int)height;
    }
    public void setYAxisTextColor(int yAxisTextColor){
        this.yAxisTextColor = yAxisTextColor;
    }
    public void setYAxisFontSize(float yAxisFontSize){
        this.yAxisFontSize = yAxisFontSize;
    }

    public void setYAxisNum(int yAxisNum){
        this.yAxisNum = yAxisNum;
    }

    public void setYAxisMax(float yAxisMax){
        this.yAxisMax = yAxisMax;
    }
}

/*
 * Draws a static line chart on the layout set up by YAxisView: dashed horizontal grid lines with
 * the Y labels, X labels along the bottom band, straight segments joining the points, a filled
 * shadow under them, and a dot with its value at each point. Each onDraw recomputes the Y labels
 * from yAxisMax and yAxisNum, then maps every point string onto plotHeight using a scale that
 * reaches one grid step above yAxisMax. Data and style come in only through public fields and
 * setters, which do not redraw on their own. Points must be numeric strings, one per X item.
 */
package com.tuya.smart.uispecs.component.simpleLineChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.calverex.smart.android.common.utils.L;

/**
 * 简单的线称图,该线称图不提供任何滑动操作，仅仅绘制指定的内容，可以绘制x坐标，y坐标，所以点，y坐标的字符串请
 * 提前在外部计算好或者直接提供
 *
 */
public class SimpleLineChart extends YAxisView {
    public boolean yAxisShow = true;
    public String[] xItems = new String[]{};
    public int xAxisTextColor = Color.parseColor("#8E9091");
    public float xAxisFontSize = 12f;
    public Paint xAxisPaint = new Paint();
    public Paint gridPaint = new Paint();
    public int xAxisIntervalWidth = 0;//x轴上下两个数值之间的距离
    public int pointColor = Color.parseColor("#8E9091");
    public String[] points = new String[]{};//必须和X轴上的数量一致
    public int pointTextColor = Color.parseColor("#8E9091");
    public float pointFontSize = 14f;
    public int shadowColor = 0;
    public float shadowColorOpacity = 0;
    //Y轴上的虚线
    public DashPathEffect dashEffect = new DashPathEffect(new float[]{20, 20}, 1);
    public SimpleLineChart(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public void onDraw(Canvas canvas) {
        //计算Y轴上要绘制的值
        updateYItems();
        // With no X items, or no Y labels (yAxisMax or yAxisNum not positive), only "no data" is
        // drawn, centered in the view.
        if(xItems.length == 0 || yItems.length == 0){
            int w = (int)xAxisPaint.measureText("no data");
            canvas.drawText("no data", viewWidth / 2 - w / 2, viewHeight / 2, xAxisPaint);
            return;
        }
        xAxisPaint.setTextSize(toPx(xAxisFontSize));
        xAxisPaint.setColor(xAxisTextColor);
        xAxisPaint.setAntiAlias(true);
        yAxisPaint.setTextSize(toPx(yAxisFontSize));
        yAxisPaint.setColor(yAxisTextColor);
        yAxisPaint.setAntiAlias(true);
        if(points == null || points.length == 0){
            int w = (int)xAxisPaint.measureText("no data");
            canvas.drawText("no data", viewWidth / 2 - w / 2, viewHeight / 2, xAxisPaint);
            return;
        }
        // Uses the same spacing as YAxisView: yItems.length + 1 cells, so the "0" baseline takes
        // the last cell.
        int yspace = plotHeight / (yItems.length + 1);
        gridPaint.setColor(Color.parseColor("#7A8FAC"));
        gridPaint.setStrokeWidth(toPx(1));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setPathEffect(dashEffect);
        // The grid is drawn at 0.15 of full opacity, which is 38 after truncation.
        gridPaint.setAlpha((int)(255 * 0.15));
        Path gridPath = new Path();
        L.e("wing", viewHeight + "");

        for(int i = 0; i < yItems.length; i++){
            float localY = (i + 1) * yspace;
            gridPath.reset();
            gridPath.moveTo(0, localY);
            gridPath.lineTo(viewWidth, localY);
            if(yAxisShow){
                // Each label sits 6 dp above its grid line and 10 dp from the left edge.
                canvas.drawText(yItems[i], toPx(10), localY - toPx(6), yAxisPaint);
            }
            //绘制虚线
            canvas.drawPath(gridPath, gridPaint);
        }
        if(yAxisShow) {
            canvas.drawText("0", toPx(10), plotHeight - toPx(6), yAxisPaint);
        }
        //绑制X轴上每个关键点的位置
        int[] xPositions = new int[xItems.length];
        //绘制X轴上的底部文字
        L.e("wing", xItems.length + "");
        // The width of the top Y label, measured with the X paint, shifts every X label right so
        // it starts past the Y label column.
        int firstWidth = (int) xAxisPaint.measureText(yItems[0]);
        int xAxisMarginleft = toPx(5);
        // An explicit interval is given in dp. Otherwise the width minus the 5 dp margin is split
        // evenly: for example, 1005 px wide at 1 px per dp with 5 items gives 200 px steps.
        int xintervalWidth = xAxisIntervalWidth > 0 ? toPx(xAxisIntervalWidth) : (viewWidth - xAxisMarginleft) / xItems.length;
        // The X label baseline sits 20 dp plus half the Y font size below the plot, inside the 40
        // dp band.
        int xAxisY =  plotHeight + (toPx(yAxisFontSize) + toPx(40)) / 2;
        for(int i = 0; i < xItems.length; i++){
            int x = xintervalWidth * i + firstWidth;
            canvas.drawText(xItems[i], x + xAxisMarginleft, xAxisY, xAxisPaint);
            float itemWidth = xAxisPaint.measureText(xItems[i]);
            int xAxisPointRadius = 10;
            // Each point's x is its label's horizontal center shifted a fixed 10 px to the right,
            // so the lines and dots sit over the labels.
            xPositions[i] = (int) (x + itemWidth / 2 + xAxisMarginleft + xAxisPointRadius);
        }
        //绘制点
        Paint pointPaint = new Paint();
        pointPaint.setColor(pointColor);
        pointPaint.setAntiAlias(true);
        Paint pointCenterPaint = new Paint();
        pointCenterPaint.setColor(Color.WHITE);
        pointCenterPaint.setAntiAlias(true);
        // 绘制连接的线
        Paint mLinePaint = new Paint();
        mLinePaint.setColor(pointColor);
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStrokeWidth(toPx(2));
        //绘制每个点的数值
        Paint pointTextPaint = new Paint();
        pointTextPaint.setTextSize(toPx(pointFontSize));
        pointTextPaint.setColor(pointTextColor);
        pointTextPaint.setAntiAlias(true);
        //阴影
        Path path = new Path();
        // The shadow path starts on the baseline under the first X position, so the closed shape
        // fills down to the axis.
        path.moveTo(xPositions[0], plotHeight);
        // The scale top is one grid step above yAxisMax: a max of 100 with 4 labels gives 125.
        float yrealMax = (yAxisNum + 1) * yAxisMax / yAxisNum;
        int lastY = 0;
        for(int i = 0; i < points.length; i++){
            String pointValue = points[i];
            // Maps value to pixel: with yrealMax 125 and plotHeight 400, 100 maps to 80 (the "100"
            // grid line) and 0 maps to 400 (the baseline). Double.valueOf throws
            // NumberFormatException on non-numeric text. xPositions has one entry per X item, so
            // points must not outnumber xItems.
            int localY = (int) (plotHeight * ((yrealMax - Double.valueOf(pointValue))/yrealMax));
            path.lineTo(xPositions[i], localY);
            // Each segment joins the previous point, held in lastY, to the current one.
            if(i > 0){
                canvas.drawLine(xPositions[i - 1], lastY, xPositions[i], localY, mLinePaint);
            }
            lastY = localY;
        }
        Paint shadowPaint = new Paint();
        shadowPaint.setColor(shadowColor);
        // setAlpha replaces the alpha from shadowColor; with both defaults at 0 the shadow is
        // invisible.
        shadowPaint.setAlpha((int) (255 * shadowColorOpacity));
        // Drops to the baseline under the last X position and closes the shape.
        path.lineTo(xPositions[xItems.length - 1], plotHeight);
        path.close();
        // The shadow is filled before the dots, so the dots and values are drawn over it.
        canvas.drawPath(path, shadowPaint);
        for(int i= 0; i < points.length; i++){
            String pointValue = points[i];
            int localY = (int) (plotHeight * ((yrealMax - Double.valueOf(pointValue))/yrealMax));
            path.lineTo(xPositions[i], localY);
            int xcenterCircleRadius = 5;
            // A 5 dp dot in pointColor with a 3 dp white center forms a ring; the value text goes
            // 10 dp left of and 10 dp above the point.
            canvas.drawCircle(xPositions[i], localY, toPx(xcenterCircleRadius), pointPaint);
            int xpointRadius = 3;
            canvas.drawCircle(xPositions[i], localY, toPx(xpointRadius), pointCenterPaint);
            canvas.drawText(pointValue, xPositions[i] - toPx(10), localY - toPx(10), pointTextPaint);
        }
    }

    public void setShadowColorOpacity(float shadowColorOpacity) {
        this.shadowColorOpacity = shadowColorOpacity;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public void setPointFontSize(float pointFontSize) {
        this.pointFontSize = pointFontSize;
    }

    public void setPointTextColor(int pointTextColor) {
        this.pointTextColor = pointTextColor;
    }

    public void setPoints(String[] points) {
        // Each entry must parse as a number, and there must be no more entries than X items.
        this.points = points;
    }

    public void setPointColor(int pointColor) {
        this.pointColor = pointColor;
    }

    public void setXAxisintervalWidth(int xAxisIntervalWidth) {
        // The value is in dp; zero or less means the width is split evenly.
        this.xAxisIntervalWidth = xAxisIntervalWidth;
    }

    public void setXAxisFontSize(float xAxisFontSize) {
        this.xAxisFontSize = xAxisFontSize;
    }

    public void setXAxisTextColor(int xAxisTextColor) {
        this.xAxisTextColor = xAxisTextColor;
    }

    public void setXItem(String[] xItems) {
        this.xItems = xItems;
    }

    /**
     * Hides only the Y label text; the grid lines are still drawn.
     */
    public void setYAxisIsShow(boolean yAxisShow){
        this.yAxisShow = yAxisShow;
    }
}

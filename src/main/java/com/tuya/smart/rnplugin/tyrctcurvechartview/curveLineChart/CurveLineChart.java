/*
 * Draws a temperature curve from string readings. setYItem turns the top-first y labels into a
 * scale, and onMeasure sizes the view from the measure specs or from dp overrides. onDraw then
 * lays out the x labels, maps each reading to a pixel height, joins the points with cubic Bézier
 * segments and colours each dot and value by temperature band. computeControlPoints writes its
 * result into shared control fields, which onDraw reads right after each call. Setters only store
 * values, which take effect on the next measure or draw pass.
 */
package com.tuya.smart.rnplugin.tyrctcurvechartview.curveLineChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChartPoint;

public class CurveLineChart extends View {

    /**
     * Measured size in pixels, set in onMeasure; onDraw lays everything out from these.
     */
    public int width; // View 宽度
    public int height; // View 高度
    /**
     * Width and height overrides in dp, from setWidth and setHeight. Zero or less means unset; a
     * positive value replaces what the measure spec gave.
     */
    public int fixedWidth;
    public int fixedHeight;

    public float yStep; // y轴每个间隔尺寸
    public float yRange; // y轴总量
    public float yStart; // y轴起点

    public float yAxisFontSize = 14.0f;

    /**
     * Band limits, static and so shared by every instance; onDraw picks the Celsius or Fahrenheit
     * set by centigrade. Below normalMin is "other", then normal up to normalMax, low fever up to
     * lowFeverMax and high fever up to highFeverMax, each upper bound inclusive.
     */
    public static float normalMinC = 35.8f;
    public static float normalMaxC = 37.4f;
    public static float lowFeverMaxC = 38.5f;
    public static float highFeverMaxC = 42.2f;

    public static float normalMinF = 96.4f;
    public static float normalMaxF = 99.4f;
    public static float lowFeverMaxF = 101.3f;
    public static float highFeverMaxF = 108.2f;

    /**
     * Stride for drawing x labels, dots and value text (every xInterval-th index), and also a
     * divisor of the measured width. Zero skips the division and draws no labels or dots.
     */
    public int xInterval;

    public boolean centigrade;

    /**
     * While these arrays are empty, onDraw shows the no-data text.
     */
    public String[] yItems = new String[0];
    public String[] xItems = new String[0];
    public int xAxisTextColor = Color.parseColor("#8E9091");
    public float xAxisFontSize = 14.0f;
    public int pointColor = Color.parseColor("#8E9091");
    public String[] points = new String[0];

    public int normalTempColor = Color.parseColor("#09D672");
    public int lowFeverTempColor = Color.parseColor("#FFBD4F");
    public int highFeverTempColor = Color.parseColor("#ED5657");
    public int otherTempColor = Color.parseColor("#000000");


    /**
     * Plot height in pixels: the view height minus a 40 dp band kept at the bottom for the x
     * labels.
     */
    public int chartHeight;

    public float pointFontSize = 14.0f;

    /**
     * Output of computeControlPoints, overwritten on each call and read by onDraw immediately
     * afterwards.
     */
    public float controlX1, controlX2;
    public float controlY1, controlY2;

    public Context context;

    public Paint textPaint = new Paint();
    public Paint linePaint = new Paint();

    public Paint pointOuterPaint = new Paint();
    public Paint pointInnerPaint = new Paint();
    public Paint pointTextPaint = new Paint();

    //点集合
    public List<ChartPoint> pointList = new ArrayList<>();

    public CurveLineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context is kept for dpToPx, which every size conversion goes through.
     */
    public CurveLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Stored in dp and converted in onMeasure.
     */
    public void setHeight(int height) {
        this.fixedHeight = height;
    }

    public void setWidth(int width) {
        this.fixedWidth = width;
    }

    public void setIsentigrade(boolean centigrade) {
        this.centigrade = centigrade;
    }

    public void setPointColor(int color) {
        this.pointColor = color;
    }

    public void setmPointNormalTextColor(int color) {
        this.normalTempColor = color;
    }

    public void setmPointLowFeverTextColor(int color) {
        this.lowFeverTempColor = color;
    }

    public void setmPointHighFeverTextColor(int color) {
        this.highFeverTempColor = color;
    }

    public void setmPointOtherTextColor(int color) {
        this.otherTempColor = color;
    }

    public void setXAxisTextColor(int color) {
        this.xAxisTextColor = color;
    }

    public void setPoints(String[] points) {
        this.points = points;
    }

    public void setXAxisFontSize(float size) {
        this.xAxisFontSize = size;
    }

    public void setPointFontSize(float size) {
        this.pointFontSize = size;
    }

    public void setYAxisFontSize(float size) {
        this.yAxisFontSize = size;
    }

    /**
     * 设置X坐标轴 Item
     *
     * @param items X坐标items
     */
    public void setXItem(String[] items) {
        this.xItems = items;

    }

    /**
     * 设置Y轴 item 设置画表的
     *
     * @param items y轴 items（最上面为数组第一位）
     */
    public void setYItem(String[] items) {
        // Needs at least two numeric strings, top value first. An empty array throws, one item
        // gives NaN for yStep, and a non-number throws NumberFormatException. yRange spans count
        // steps, one more than lie between the first and last labels. Example: 42.2, 40.4, 38.6,
        // 36.8, 35.0 give yStep 1.8, yRange 9.0 and yStart 42.2.
        int count = items.length;
        float max = Float.valueOf(items[0]);
        float min = Float.valueOf(items[count - 1]);
        yStep = (max - min) / (count - 1);
        yRange = yStep * count;
        this.yItems = items;
        yStart = Float.valueOf(items[0]);
    }

    public void setxIntervalNum(int intervalNum) {
        this.xInterval = intervalNum;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width must arrive as EXACTLY: AT_MOST throws, and UNSPECIFIED keeps the width from the
        // previous pass. Height may be AT_MOST only when a fixed height is set.
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            throw new IllegalArgumentException("width must be EXACTLY,you should set like android:width=\"200dp\"");
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST && fixedHeight <= 0) {
            throw new IllegalArgumentException("height must be EXACTLY,you should set like android:height=\"200dp\"");
        }
        // Example: fixedWidth 1200 dp at density 2 gives 2400 px.
        if (fixedWidth > 0) {
            width = dpToPx(fixedWidth);
        }
        if (fixedHeight > 0) {
            height = dpToPx(fixedHeight);
        }
        // Example: with 2400 px and xInterval 2, the view measures 1200 px wide.
        if (xInterval != 0) {
            width = width / xInterval;
        }
        // Example: a height of 600 px at density 2 leaves a chartHeight of 520 px for the curve.
        this.chartHeight = height - dpToPx(40.f);
        setMeasuredDimension(width, height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The checks run in order: y labels, x labels, then points. Each missing input draws
        // centred no-data text and ends the pass.
        if (this.yItems.length == 0) {
            int textWith = (int) textPaint.measureText("no data");
            canvas.drawText("no data", width / 2 - textWith / 2, height / 2, textPaint);
            return;
        }
        textPaint.setTextSize(dpToPx(xAxisFontSize));
        textPaint.setColor(xAxisTextColor);
        textPaint.setAntiAlias(true);
        // The scale's top sits one step above the first y label. With yStart 42.2 and yStep 1.8,
        // startY is 44.0, so a reading of 44.0 lands at pixel 0 and 35.0 at chartHeight.
        float startY = yStart + yStep;
        float normalMin, normalMax, lFMax, hFMax;
        if (centigrade) {
            normalMin = normalMinC;
            normalMax = normalMaxC;
            lFMax = lowFeverMaxC;
            hFMax = highFeverMaxC;
        } else {
            normalMin = normalMinF;
            normalMax = normalMaxF;
            lFMax = lowFeverMaxF;
            hFMax = highFeverMaxF;
        }
        if (this.xItems.length == 0) {
            int textWith = (int) textPaint.measureText("no data");
            canvas.drawText("no data", width / 2 - textWith / 2, height / 2, textPaint);
            return;
        }
        int[] xAxisItems = new int[this.xItems.length];
        int stepX;
        // The first y label, measured with the x-axis paint, reserves a left margin. What remains
        // after 5 dp and one and a half margins is split evenly among the x items: width 1000,
        // margin 40 and 5 dp = 10 px give (1000 - 10 - 60) / 10 = 93 for ten items.
        int maxItemWidth = (int) textPaint.measureText(this.yItems[0]);
        int distance = dpToPx(5.f);
        stepX = (width - distance - maxItemWidth * 3 / 2) / xItems.length;
        int x = maxItemWidth + distance;
        // Baseline for the x labels: halfway through the 40 dp band below the plot, plus half the
        // font size so the text sits near the band's middle.
        int y = (dpToPx(40.f) + dpToPx(yAxisFontSize)) / 2 + chartHeight;
        for (int i = 0; i < this.xItems.length; i++) {
            if (xInterval != 0 && i % xInterval == 0) {
                canvas.drawText(this.xItems[i], i * stepX + x, y, textPaint);
            }
            // Each point's x is its label's centre plus 10 px, computed for every item even when
            // the label is skipped. Points index into this array, so there must be no more points
            // than x items.
            xAxisItems[i] = (int) (i * stepX + maxItemWidth + textPaint.measureText(this.xItems[i]) / 2 + distance + 10);
        }
        if (this.points == null || this.points.length == 0) {
            int textWith = (int) textPaint.measureText("no data");
            canvas.drawText("no data", width / 2 - textWith / 2, height / 2, textPaint);
            return;
        }
        //画线
        linePaint.reset();
        linePaint.setColor(pointColor);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(dpToPx(2.f));
        Path path = new Path();
        // Rebuilt on every draw. The first reading is added twice and the last three times, giving
        // n + 3 entries, so each real segment has a neighbour on both sides. Readings p0, p1, p2
        // become p0 p0 p1 p2 p2 p2.
        pointList.clear();
        for (int i = 0; i < this.points.length; i++) {
            // Example: with startY 44.0, yRange 9.0 and chartHeight 520, a reading of 37.0 lands
            // at 7 / 9 * 520, about 404 px.
            float pointY = (startY - Float.valueOf(this.points[i])) / yRange * (chartHeight);
            pointList.add(new ChartPoint(xAxisItems[i], pointY));
            if (i == 0) {
                pointList.add(new ChartPoint(xAxisItems[i], pointY));
            }
            if (i == this.points.length - 1) {
                pointList.add(new ChartPoint(xAxisItems[i], pointY));
                pointList.add(new ChartPoint(xAxisItems[i], pointY));
            }
        }
        path.moveTo(pointList.get(0).getX(), pointList.get(0).getY());
        int count = pointList.size();
        // Runs n - 1 times; iteration i draws from pointList[i+1] to pointList[i+2], which are
        // consecutive readings. With three readings, i = 0 covers p0 to p1 and i = 1 covers p1 to
        // p2. A single reading gives four entries, no iterations and no line.
        for (int i = 0; i < count - 4; i++) {
            ChartPoint first = pointList.get(i);
            ChartPoint second = pointList.get(i + 1);
            ChartPoint third = pointList.get(i + 2);
            ChartPoint fourth = pointList.get(i + 3);
            computeControlPoints(first, second, third, fourth);
            path.cubicTo(controlX1, controlY1, controlX2, controlY2,
                    pointList.get(i + 2).getX(), pointList.get(i + 2).getY());
        }
        // reset restores the FILL style, so STROKE is set to draw only the line.
        linePaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, linePaint);

        //画点
        pointOuterPaint.reset();
        // A white 4 dp disc under a 2 dp coloured disc gives each dot a white ring.
        pointOuterPaint.setColor(Color.WHITE);
        pointOuterPaint.setAntiAlias(true);
        pointInnerPaint.reset();
        pointInnerPaint.setColor(pointColor);
        pointInnerPaint.setAntiAlias(true);


        // After reset, the text colour stays at the paint default until a band branch sets it.
        pointTextPaint.reset();
        pointTextPaint.setTextSize(dpToPx(pointFontSize));
        pointTextPaint.setAntiAlias(true);

        for (int i = 0; i < this.points.length; i++) {
            String point = this.points[i];
            float pointY = (startY - Float.valueOf(point)) / yRange * (chartHeight);
            path.lineTo(xAxisItems[i], pointY);
            // With the Celsius limits, 35.0 is other, 37.0 normal, 38.0 low fever and 39.0 high
            // fever. A value above the high-fever limit matches no branch and keeps the colours
            // the paints already had.
            if (Float.valueOf(point) < normalMin) {
                pointTextPaint.setColor(otherTempColor);
                pointInnerPaint.setColor(otherTempColor);
            } else if (Float.valueOf(point) >= normalMin && Float.valueOf(point) <= normalMax) {
                pointTextPaint.setColor(normalTempColor);
                pointInnerPaint.setColor(normalTempColor);
            } else if (Float.valueOf(point) > normalMax && Float.valueOf(point) <= lFMax) {
                pointTextPaint.setColor(lowFeverTempColor);
                pointInnerPaint.setColor(lowFeverTempColor);
            } else if (Float.valueOf(point) > lFMax && Float.valueOf(point) <= hFMax) {
                pointTextPaint.setColor(highFeverTempColor);
                pointInnerPaint.setColor(highFeverTempColor);
            }
            // Dots and value text follow the same stride as the x labels. The text sits 10 dp left
            // of and above its dot.
            if (xInterval != 0 && i % xInterval == 0) {
                canvas.drawCircle(xAxisItems[i], pointY, dpToPx(4.f), pointOuterPaint);
                canvas.drawCircle(xAxisItems[i], pointY, dpToPx(2.f), pointInnerPaint);
                canvas.drawText(point, xAxisItems[i] - dpToPx(10f), pointY - dpToPx(10f), pointTextPaint);
            }
        }
    }

    /**
     * Builds the two control points of the cubic from P1 to P2, using P0 and P3 as neighbours. It
     * takes the midpoints of the three segments, splits the lines between them by segment-length
     * ratios, and shifts P1 and P2 half the way from those split points toward the middle
     * midpoint. In short: control 1 = P1 + (xc2 - xm1) / 2 and control 2 = P2 + (xc2 - xm2) / 2,
     * rounded up.
     */
    public final void computeControlPoints(ChartPoint P0, ChartPoint P1, ChartPoint P2, ChartPoint P3) {
        float x0 = P0.getX();
        float y0 = P0.getY();

        float x1 = P1.getX();
        float y1 = P1.getY();

        float x2 = P2.getX();
        float y2 = P2.getY();

        float x3 = P3.getX();
        float y3 = P3.getY();

        // 计算中点
        float xc1 = (x0 + x1) / 2.0f;
        float yc1 = (y0 + y1) / 2.0f;
        float xc2 = (x1 + x2) / 2.0f;
        float yc2 = (y1 + y2) / 2.0f;
        float xc3 = (x2 + x3) / 2.0f;
        float yc3 = (y2 + y3) / 2.0f;

        // 计算第一段和第二段之间的长度
        float len1 = (float) Math.sqrt((float) (Math.pow(x1 - x0, 2.0) + Math.pow(y1 - y0, 2.0)));

        // 计算第二段和第三段之间的长度
        float len2 = (float) Math.sqrt((float) (Math.pow(x2 - x1, 2.0) + Math.pow(y2 - y1, 2.0)));

        // 计算第三段和第四段之间的长度
        float len3 = (float) Math.sqrt((float) (Math.pow(x3 - x2, 2.0) + Math.pow(y3 - y2, 2.0)));

        // 计算中点比例
        float k1 = len1 / (len1 + len2);
        float k2 = len2 / (len2 + len3);

        // 计算中点坐标
        float xm1 = xc1 + (xc2 - xc1) * k1;
        float ym1 = yc1 + (yc2 - yc1) * k1;

        float xm2 = xc2 + (xc3 - xc2) * k2;
        float ym2 = yc2 + (yc3 - yc2) * k2;

        // 重新计算控制点坐标
        controlX1 = (float) Math.ceil((xc2 - xm1) * 0.5 + xm1 + x1 - xm1);
        controlY1 = (float) Math.ceil((yc2 - ym1) * 0.5 + ym1 + y1 - ym1);

        controlX2 = (float) Math.ceil((xc2 - xm2) * 0.5 + xm2 + x2 - xm2);
        controlY2 = (float) Math.ceil((yc2 - ym2) * 0.5 + ym2 + y2 - ym2);
    }


    /**
     * Adding 0.5 before truncating rounds non-negative input to the nearest pixel: 14 dp at
     * density 2.75 is 38.5, which gives 39.
     */
    public final int dpToPx(float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}

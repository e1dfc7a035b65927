/*
 * A multi-series line chart built on the local YAxisView base. On each measure pass the base calls
 * initPaints and then computeLayout, which converts the x spacing to pixels, decides how many x
 * slots there are and installs a touch listener that stores the touch x and redraws. onDraw runs
 * drawXAxis, drawGrid, drawPoints and drawTips in that order, because drawXAxis fills xPositions
 * and picks the tip slot that the later steps read. Each series is a string array in pointsMap,
 * coloured through pointsColorMap by the same key. None of the setters invalidate the view, so
 * callers must request a redraw or relayout themselves.
 */
package com.tuya.smart.uispecs.component.multiLineChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class MultiLineChart extends YAxisView {
    public static String defaultPointColor = "#58C7ED";

    public String yAxisUnit = "";
    public int xAxisTextColor = Color.parseColor("#8E9091");
    public int xAxisInterval = 1;
    public boolean showTips = false;
    /**
     * When true, the next drawTips call clears it and draws nothing, so the tip card appears only
     * on alternate draw passes.
     */
    public boolean tipDrawn = false;
    /**
     * Half the pixel width of xAxisInterval x spacings. It serves as both the touch hit range and
     * the half-width of the highlight band; for example, an interval of 2 at 40px gives 40px.
     */
    public float pointHalfWidth;
    public Map<String, String> pointsColorMap = new HashMap<>();
    public Map<String, String[]> pointsMap = new HashMap<>();
    public boolean showGrid;
    public int gridColor = Color.parseColor("#58C7ED");
    public Paint xAxisPaint = new Paint();
    public Paint gridPaint = new Paint();
    public Paint linePaint = new Paint();
    public Paint tipTextPaint = new Paint();
    public Paint tipBackgroundPaint = new Paint();
    public Paint tipHighlightPaint = new Paint();
    public Paint tipCirclePaint = new Paint();
    public int xAxisWidth;
    public int xItemCount;
    public float tipX;
    public int tipIndex;
    /**
     * Last touch x in view pixels; it stays at 0 until the first touch.
     */
    public float touchX;
    /**
     * Keeps the dp value from setXAxisPerWidth, so each computeLayout converts it to pixels again
     * instead of converting an already converted value.
     */
    private int xAxisWidthDp;

    public MultiLineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPointsColorMap(Map<String, String> pointsColorMap) {
        this.pointsColorMap = pointsColorMap;
    }

    public void setPointsMap(Map<String, String[]> pointsMap) {
        this.pointsMap = pointsMap;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void setYAxisUnit(String unit) {
        yAxisUnit = unit;
    }

    @Override
    public void computeLayout() {
        super.computeLayout();
        // Converts the dp value given to setXAxisPerWidth to px on each layout pass.
        xAxisWidth = dpToPx(xAxisWidthDp);
        // For example, with xAxisInterval 1 and a 120px spacing, pointHalfWidth is 60px.
        pointHalfWidth = xAxisInterval * xAxisWidth / 2f;
        /*###当可绘制区域大于横坐标 item 总量所占区域时，对 X 坐标间距进行动态适配###*/
        if (parentWidth > 0) {
            // Computes ceil(parentWidth / xAxisWidth) + 1 slots. For example, parentWidth 1000 and
            // spacing 120 give 8 + 1 + 1 = 10. If that exceeds the number of x items, the chart
            // stretches to the parent width minus the y label column. Otherwise every x item gets
            // one slot, and viewWidth is spacing × (count − 1). xAxisWidth must be nonzero here or
            // the division throws.
            xItemCount = parentWidth / xAxisWidth + (parentWidth % xAxisWidth == 0 ? 0 : 1) + 1;
            if (xItemCount > xItems.length) {
                viewWidth = parentWidth - labelGap - yLabelWidth;
                xItemCount = parentWidth / xAxisWidth + (parentWidth % xAxisWidth == 0 ? 0 : 1) + 1;
            } else {
                xItemCount = xItems.length;
                viewWidth = xAxisWidth * (xItemCount - 1);
            }
        }

        // A new listener replaces the previous one on every layout pass.
        setupTouchListener();
    }

    @Override
    public void initPaints() {
        super.initPaints();
        xAxisPaint.setTextSize(dpToPx(xAxisFontSize));
        xAxisPaint.setColor(xAxisTextColor);
        xAxisPaint.setAntiAlias(true);
        // showGrid and showTips are read only here, and this runs on measure, so enabling either
        // one after measuring leaves its paints unconfigured until the next measure.
        if (showGrid) {
            gridPaint.setColor(gridColor);
            gridPaint.setStrokeWidth(dpToPx(1.0F));
            gridPaint.setAntiAlias(true);
            gridPaint.setStyle(Paint.Style.STROKE);
        }
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dpToPx(2.0F));

        if (showTips) {
            // 设置提示卡片背景画笔
            tipBackgroundPaint.setColor(Color.parseColor("#FFFFFF"));
            tipBackgroundPaint.setStyle(Paint.Style.FILL);
            tipBackgroundPaint.setAntiAlias(true);
            tipBackgroundPaint.setAlpha(230);

            // 设置高亮区域画笔
            tipHighlightPaint.setColor(Color.parseColor("#FFFFFF"));
            tipHighlightPaint.setStyle(Paint.Style.FILL);
            tipHighlightPaint.setAntiAlias(true);
            tipHighlightPaint.setAlpha(51); // 20% 透明度

            // 设置提示卡片文本画笔
            tipTextPaint.setTextSize(dpToPx(12.0F));
            tipTextPaint.setColor(Color.parseColor("#4A4A4A"));
            tipTextPaint.setAntiAlias(true);

            // 设置数据点标记画笔
            tipCirclePaint.setAntiAlias(true);
        }
    }

    public final void drawPoints(Canvas canvas) {
        // Y轴数值范围
        float yAxisLength = Float.valueOf(yItems[yItems.length - 1]) - Float.valueOf(yItems[0]);
        for (Map.Entry<String, String[]> entry : pointsMap.entrySet()) {
            String key = entry.getKey();
            String[] pointValue = entry.getValue();
            String color = defaultPointColor;
            if (!TextUtils.isEmpty(pointsColorMap.get(key))) {
                color = pointsColorMap.get(key);
            }
            linePaint.setColor(Color.parseColor(color));
            linePath.reset();
            for (int i = 0; i < pointValue.length; i++) {
                // 计算点占Y轴总长度的比例
                float cMinusY = (yAxisLength - (Float.valueOf(pointValue[i]) - Float.valueOf(yItems[0]))) / yAxisLength;
                // 乘以实际Y轴长度（axisBottom - axisTop）后加上顶部偏移(axisTop)来获取y值
                float y = cMinusY * (axisBottom - axisTop) + axisTop;
                if (i == 0) {
                    // Point i uses the x position of slot i, so a series needs no more values than
                    // xPositions has entries.
                    linePath.moveTo(xPositions[i], y);
                } else {
                    linePath.lineTo(xPositions[i], y);
                }
            }
            canvas.drawPath(linePath, linePaint);
        }
    }

    /**
     * 绘制数据点对应的提示卡片
     */
    public final void drawTips(Canvas canvas) {
        if (this.tipDrawn) {
            this.tipDrawn = false;
            return;
        }

        // 如果没有确定提示卡片的X坐标（点击位置不在数据点上），直接返回
        if (this.tipX < 0 || xItems.length <= tipIndex) {
            return;
        }
        this.tipDrawn = true;

        // 绘制以当前数据点为中心的高亮区域
        canvas.drawRect(tipX - pointHalfWidth, 0, tipX + pointHalfWidth, axisBottom, tipHighlightPaint);

        // The height is one text line per series plus one for the x label, 24dp of padding, and
        // 4dp between each pair of series. With 3 series that comes to textSize × 4 plus 32dp.
        float tipHeight = tipTextPaint.getTextSize() * (pointsMap.size() + 1) + dpToPx((pointsMap.size() - 1) * 4 + 24);
        float left = 0;
        float top;
        float right;
        float bottom;

        // The card is 80dp wide and sits 4dp to the right of the point when an 84dp reach fits
        // inside viewWidth; otherwise it is mirrored to the left side.
        if (tipX + dpToPx(84.0F) < viewWidth) {
            // 显示在右侧
            left = tipX + dpToPx(4.0F);
            top = (axisBottom - tipHeight) / 2;
            right = tipX + dpToPx(84.0F);
            bottom = (axisBottom + tipHeight) / 2;
        } else {
            // 显示在左侧
            left = tipX - dpToPx(84.0F);
            top = (axisBottom - tipHeight) / 2;
            right = tipX - dpToPx(4.0F);
            bottom = (axisBottom + tipHeight) / 2;
        }

        RectF tipRect = new RectF(left, top, right, bottom);
        // The 4-unit corner radius is in pixels, not dp.
        canvas.drawRoundRect(tipRect, 4f, 4f, tipBackgroundPaint);

        // 绘制X轴标签
        canvas.drawText(xItems[tipIndex], left + dpToPx(8.0F), top + dpToPx(20.0F), tipTextPaint);

        // 绘制各数据点的值和颜色指示
        int index = 0;
        for (Map.Entry<String, String[]> entry : pointsMap.entrySet()) {
            String key = entry.getKey();
            String[] pointValue = entry.getValue();
            String color = defaultPointColor;
            if (!TextUtils.isEmpty(pointsColorMap.get(key))) {
                color = pointsColorMap.get(key);
            }
            tipCirclePaint.setColor(Color.parseColor(color));
            canvas.drawCircle(left + dpToPx(8.0F), top + dpToPx(36.0F) + dpToPx(16.0F) * index, dpToPx(2.0F), tipCirclePaint);
            // Each series must have a value at tipIndex, or this indexing throws.
            canvas.drawText(pointValue[tipIndex] + yAxisUnit, left + dpToPx(16.0F), top + dpToPx(40.0F) + dpToPx(16.0F) * index, tipTextPaint);
            index++;
        }
    }

    public final void drawXAxis(Canvas canvas) {
        // The array is rebuilt with xItemCount entries on every draw, and the later drawing steps
        // read it.
        xPositions = new int[xItemCount];
        int yPos = axisBottom + (xLabelHeight + dpToPx(xAxisFontSize)) / 2;
        this.tipX = -1f;
        for (int i = 0; i < xItemCount; i++) {
            // Slots sit at multiples of the spacing except the last, which is pinned to viewWidth.
            // For example, 5 slots at 100px with viewWidth 400 give 0, 100, 200, 300, 400.
            xPositions[i] = (i == (xItemCount - 1)) ? viewWidth : (xAxisWidth * i);
            boolean isDraw = i % xAxisInterval == 0;
            /*第一个和最后一个标签不绘制*/
            if (i != 0 && i < xItems.length - 1 && isDraw) {
                canvas.drawText(xItems[i], xPositions[i] - xAxisPaint.measureText(xItems[i]) / 2, yPos, xAxisPaint);
            }
            // 绘制垂直网格线
            if (i != 0 && xPositions[i] == xAxisWidth * i && isDraw) {
                if (showGrid) {
                    linePath.reset();
                    linePath.moveTo(xPositions[i], axisTop);
                    linePath.lineTo(xPositions[i], axisBottom);
                    canvas.drawPath(linePath, gridPaint);
                }

                if (this.showTips) {
                    // 当前 X 坐标点显示提示
                    if (i == (this.xItems.length - 1)) {
                        continue;
                    }
                    // A touch within pointHalfWidth on either side of a slot selects that slot,
                    // and when ranges overlap the later slot wins.
                    if (((xPositions[i] + pointHalfWidth > touchX && xPositions[i] - pointHalfWidth < touchX))) {
                        this.tipX = xPositions[i];
                        this.tipIndex = i;
                    }
                }
            }
        }
    }

    public final void drawGrid(Canvas canvas) {
        int startY = axisBottom;
        // The step uses integer division, so yItems needs at least two entries; with only one
        // entry the division by zero throws ArithmeticException.
        int step = (axisBottom - axisTop) / (yItems.length - 1);
        for (int i = 0; i < yItems.length; i++) {
            int y = startY - i * step;
            linePath.reset();

            linePath.moveTo(xPositions[0] - dpToPx(1.0F) / 2, y);
            linePath.lineTo(xPositions[0 + xItemCount - 1], y);

            // The bottom line is the x axis and is always drawn with axisPaint. The other lines
            // are drawn only when showGrid is set, and the top line is always skipped.
            if (i == 0) {
                canvas.drawPath(linePath, axisPaint);
            } else {
                if (showGrid) {
                    if (i == (yItems.length - 1)) {
                        continue;
                    }
                    canvas.drawPath(linePath, gridPaint);
                }
            }
        }
    }

    public final void setupTouchListener() {
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!showTips) {
                    // Returning false in both branches lets the view's own touch handling receive
                    // the event as well.
                    return false;
                }
                touchX = event.getX();
                invalidate();
                return false;
            }
        });
    }

    @Override
    public void onDraw(Canvas canvas) {
        // With no x labels, no y labels or no series, the chart draws only a centred "no data"
        // text.
        if (xItems.length == 0 || yItems.length == 0 || pointsMap.isEmpty()) {
            int textWidth = (int) xAxisPaint.measureText("no data");
            canvas.drawText("no data", viewWidth / 2f - textWidth / 2f, viewHeight / 2f, xAxisPaint);
            return;
        }
        drawXAxis(canvas);
        drawGrid(canvas);
        drawPoints(canvas);
        drawTips(canvas);
    }

    public void setXAxisInterval(int interval) {
        xAxisInterval = interval;
    }

    /**
     * The value is taken as dp, and xAxisWidth holds that raw dp number until the next
     * computeLayout replaces it with pixels.
     */
    public void setXAxisPerWidth(float xAxisPerWidth) {
        this.xAxisWidth = (int) xAxisPerWidth;
        this.xAxisWidthDp = (int) xAxisPerWidth;
    }

    public void setXAxisTextColor(int color) {
        xAxisTextColor = color;
    }

    public void setIsShowGrid(boolean showGrid) {
        this.showGrid = showGrid;
    }

    public void setIsShowTips(boolean isShowTips) {
        this.showTips = isShowTips;
    }

}

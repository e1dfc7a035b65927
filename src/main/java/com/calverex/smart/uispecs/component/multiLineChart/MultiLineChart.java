/*
 * A multi-series line chart built on YAxisView. Each pointsMap entry is one line, keyed by a title
 * that also looks up its color in pointColors. The base onMeasure calls initPaints and
 * computeLayout; here computeLayout converts the dp step width to pixels and chooses the slot
 * count and chart width. onDraw draws the x labels, which also fill xPositions and pick the tip
 * slot, then the horizontal grid, the lines and the tooltip. Touches only record touchX and
 * invalidate, so the tooltip slot is chosen on the next draw.
 */
package com.calverex.smart.uispecs.component.multiLineChart;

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

/**
 * 多折线图表
 */
public class MultiLineChart extends YAxisView {

    /**
     * Number of x slots laid out: xLabels.length, or more when the view is wide enough to hold
     * extra steps.
     */
    private int pointCount;
    /**
     * Pixel width of one x step, recomputed from xAxisWidthDp on each layout pass.
     */
    private int xAxisWidth;
    private int xAxisWidthDp;
    private static String defaultPointColor = "#58C7ED";
    private int gridColor = Color.parseColor("#58C7ED");
    private String yAxisUnit = "";
    private int xAxisTextColor = Color.parseColor("#8E9091");
    private int xAxisInterval = 1;
    private Map<String, String> pointColors = new HashMap<>();
    private Map<String, String[]> pointsMap = new HashMap<>();
    private boolean showGrid;
    private boolean showTips = false;
    /**
     * Set when a tip is drawn; the next draw clears it and skips the tip.
     */
    private boolean tipShown = false;
    /**
     * X of the highlighted slot, or -1 when no slot matches the touch; reset before each search in
     * drawXAxisLabels.
     */
    private float tipX;
    private int selectedIndex;
    private float touchX;
    /**
     * Half the width of the highlight band, which spans xAxisInterval steps; it is also the touch
     * tolerance for picking a slot.
     */
    private float pointHalfWidth;

    private Paint textPaint = new Paint();
    private Paint gridPaint = new Paint();
    private Paint linePaint = new Paint();

    private Paint tipTextPaint = new Paint();
    private Paint tipBackgroundPaint = new Paint();
    private Paint highlightPaint = new Paint();
    private Paint dotPaint = new Paint();

    public MultiLineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 绘制折线
     */
    private void drawLines(Canvas canvas) {
        String[] yItems = this.yItems;
        // Y range, taking the first yItems entry as the minimum and the last as the maximum; every
        // y item and series value must parse as a float.
        float maxY = Float.valueOf(yItems[yItems.length - 1]) - Float.valueOf(yItems[0]);

        // Lines are drawn in the map's iteration order; the default HashMap does not keep
        // insertion order.
        for (Map.Entry<String, String[]> entry : pointsMap.entrySet()) {
            String title = entry.getKey();
            String[] values = entry.getValue();

            String color = defaultPointColor;
            if (!TextUtils.isEmpty(pointColors.get(title))) {
                color = pointColors.get(title);
            }
            linePaint.setColor(Color.parseColor(color));

            axisPath.reset();
            for (int i = 0; i < values.length; i++) {
                float top = maxY - (Float.valueOf(values[i]) - Float.valueOf(this.yItems[0]));
                float percent = top / maxY;
                int pointHeight = this.bottomY - this.topY;
                // With yItems from 0 to 100, topY 10 and bottomY 210, a value of 25 gives top 75,
                // percent 0.75 and pointY 160, so larger values sit higher.
                float pointY = percent * pointHeight + this.topY;

                // x comes from xPositions filled by drawXAxisLabels, so each series may hold at
                // most pointCount values.
                float x = xPositions[i];
                float y = pointY;
                if (i == 0) {
                    axisPath.moveTo(x, y);
                } else {
                    axisPath.lineTo(x, y);
                }
            }
            canvas.drawPath(axisPath, linePaint);
        }
    }

    /**
     * 绘制提示内容
     */
    private void drawTips(Canvas canvas) {
        // A tip drawn on the previous pass is skipped on this one, so successive redraws show and
        // hide it in turn.
        if (tipShown) {
            tipShown = false;
            return;
        }

        // tipX stays -1 when the touch matched no slot in drawXAxisLabels.
        if (tipX < 0 || xLabels.length <= selectedIndex) {
            return;
        }
        tipShown = true;

        // 高亮
        canvas.drawRect(tipX - pointHalfWidth, 0, tipX + pointHalfWidth, this.bottomY, highlightPaint);

        int rectMarginY = 24;
        float textSize = tipTextPaint.getTextSize(); // 计算高度
        int textTop = (pointsMap.size() + 1);
        int topBottomMargin = (pointsMap.size() - 1) * 4;
        // With three series, the height is dp2px(24 + 8) plus four text heights: one for the x
        // label and one per series.
        float rectHeight = dp2px(rectMarginY + topBottomMargin) + textSize * textTop;

        // 画提示框
        RectF rectF;
        // The 80 dp wide box sits 4 dp right of the highlight and flips to the left when it would
        // pass chartWidth; it is centred vertically above the x labels.
        if (tipX + dp2px(84) < chartWidth) {
            rectF = new RectF(tipX + dp2px(4), (this.bottomY - rectHeight) / 2, tipX + dp2px(84), (this.bottomY + rectHeight) / 2);
        } else {
            rectF = new RectF(tipX - dp2px(84), (this.bottomY - rectHeight) / 2, tipX - dp2px(4), (this.bottomY + rectHeight) / 2);
        }
        canvas.drawRoundRect(rectF, 4, 4, tipBackgroundPaint);

        int textTopMargin = 20;
        canvas.drawText(this.xLabels[selectedIndex], rectF.left + dp2px(8), rectF.top + dp2px(textTopMargin), tipTextPaint);

        int count = 0;
        for (Map.Entry<String, String[]> entry : pointsMap.entrySet()) {
            String title = entry.getKey();
            String[] values = entry.getValue();

            String color = defaultPointColor;
            if (!TextUtils.isEmpty(pointColors.get(title))) {
                color = pointColors.get(title);
            }
            dotPaint.setColor(Color.parseColor(color));

            // 画点
            canvas.drawCircle(rectF.left + dp2px(8), rectF.top + dp2px(36) + dp2px(16) * count, dp2px(2), dotPaint);

            // 画提示文字
            canvas.drawText(values[selectedIndex] + yAxisUnit, rectF.left + dp2px(16), rectF.top + dp2px(40) + dp2px(16) * count, tipTextPaint);

            count++;
        }
    }

    @Override
    protected void computeLayout() {
        super.computeLayout();
        // Converts the dp value given to setXAxisPerWidth to px on each layout pass.
        int perWidth = dp2px(xAxisWidthDp);
        xAxisWidth = perWidth;
        // For example, interval 2 and a 40 px step give a 40 px half-width.
        pointHalfWidth = xAxisInterval * xAxisWidth / 2.0f;

        if (viewWidth > 0) {
            int paddingLeft = viewWidth;
            int maxTextCount = paddingLeft / xAxisWidth;
            // With viewWidth 1000 and a 60 px step, 16 steps fit with 40 px left over, giving 18
            // slots. The step width must be positive, since it divides viewWidth.
            int pointCount = maxTextCount + (paddingLeft % xAxisWidth == 0 ? 0 : 1) + 1;
            // When the view holds more slots than labels, the chart fills the view; otherwise it
            // takes one step per label and may be wider than the view.
            if (pointCount > xLabels.length) {
                this.pointCount = pointCount;
                this.chartWidth = viewWidth - labelPadding - labelWidth;
            } else {
                this.pointCount = xLabels.length;
                this.chartWidth = xAxisWidth * (this.pointCount - 1);
            }
        }

        // A new listener is set on every layout pass, replacing the previous one.
        setupTouchListener();
    }

    @Override
    protected void initPaints() {
        super.initPaints();
        textPaint.setTextSize(dp2px(xAxisFontSize));
        textPaint.setColor(xAxisTextColor);
        textPaint.setAntiAlias(true);

        // Grid and tip paints are configured only if their flags are on at this point. initPaints
        // runs only from onMeasure here, so later flag or color changes apply after the next
        // measure.
        if (showGrid) {
            gridPaint.setColor(gridColor);
            gridPaint.setStrokeWidth(dp2px(1));
            gridPaint.setAntiAlias(true);
            gridPaint.setStyle(Paint.Style.STROKE);
        }

        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp2px(2));

        if (showTips) {
            tipBackgroundPaint.setColor(Color.parseColor("#FFFFFF"));
            tipBackgroundPaint.setStyle(Paint.Style.FILL);
            tipBackgroundPaint.setAntiAlias(true);
            tipBackgroundPaint.setAlpha(230);

            highlightPaint.setColor(Color.parseColor("#FFFFFF"));
            highlightPaint.setStyle(Paint.Style.FILL);
            highlightPaint.setAntiAlias(true);
            highlightPaint.setAlpha(51);

            tipTextPaint.setTextSize(dp2px(12));
            tipTextPaint.setColor(Color.parseColor("#4A4A4A"));
            tipTextPaint.setAntiAlias(true);

            dotPaint.setAntiAlias(true);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (xLabels.length == 0 || yItems.length == 0 || pointsMap.isEmpty()) {
            String noDataStr = "no data";
            int textWidth = (int) textPaint.measureText(noDataStr);
            // The no-data text is centred on chartWidth and chartHeight as set by computeLayout.
            canvas.drawText(noDataStr, chartWidth / 2.0f - textWidth / 2f, chartHeight / 2.0f, textPaint);
        } else {
            // drawXAxisLabels must come first: it allocates and fills xPositions and picks the tip
            // slot, which the grid, lines and tips then read.
            drawXAxisLabels(canvas);
            drawHorizontalGrid(canvas);
            drawLines(canvas);
            drawTips(canvas);
        }
    }

    /**
     * 绘制X轴的label
     */
    private void drawXAxisLabels(Canvas canvas) {
        xPositions = new int[pointCount];
        int labelTopMargin = (labelHeight + dp2px(xAxisFontSize)) / 2;
        int top = bottomY + labelTopMargin;
        tipX = -1;

        for (int i = 0; i < pointCount; i++) {
            // 第一个点和最后一个点紧靠左右两侧
            int lastIndex = pointCount - 1;
            // With a 60 px step, chartWidth 500 and 6 slots, the positions are 0, 60, 120, 180,
            // 240 and 500.
            xPositions[i] = i == lastIndex ? this.chartWidth : xAxisWidth * i;

            // 是否在固定序号上显示
            final boolean print = 0 == i % xAxisInterval;

            // The first and last labels are never drawn, and extra slots beyond xLabels have no
            // label.
            boolean showLabel = i != 0 && i < xLabels.length - 1 && print;

            if (showLabel) {
                canvas.drawText(xLabels[i], xPositions[i] - textPaint.measureText(xLabels[i]) / 2, top, textPaint);
            }

            // 显示竖线
            if (i != 0 && xPositions[i] == xAxisWidth * i && print) {
                if (showGrid) {
                    axisPath.reset();
                    axisPath.moveTo(xPositions[i], topY);
                    axisPath.lineTo(xPositions[i], bottomY);
                    canvas.drawPath(axisPath, gridPaint);
                }

                // 添加点击事件X坐标
                if (showTips && i != xLabels.length - 1 && xPositions[i] + pointHalfWidth > touchX && xPositions[i] - pointHalfWidth < touchX) {
                    tipX = xPositions[i];
                    selectedIndex = i;
                }
            }
        }
    }

    /**
     * 绘制横向线
     */
    private void drawHorizontalGrid(Canvas canvas) {
        for (int i = 0, length = yItems.length; i < length; i++) {
            // A single y item is drawn at the bottom.
            int eachHeight = (bottomY - topY) / Math.max(length - 1, 1);
            float startY = bottomY - i * eachHeight;
            axisPath.reset();
            axisPath.moveTo(xPositions[0] - dp2px(1) / 2, startY);
            axisPath.lineTo(xPositions[pointCount - 1], bottomY - i * eachHeight);

            // The bottom line uses the axis paint, middle lines use the grid paint only when the
            // grid is on, and the top line is never drawn. Five y items between topY 10 and
            // bottomY 210 give lines every 50 px.
            if (i == 0) {
                canvas.drawPath(axisPath, axisPaint);
            } else if (showGrid && i != length - 1) {
                canvas.drawPath(axisPath, gridPaint);
            }
        }
    }

    private void setupTouchListener() {
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!showTips) {
                    return false;
                }
                touchX = event.getX();
                invalidate();
                // Returning false leaves the event to other handlers; with tips off, the position
                // is not recorded.
                return false;
            }
        });
    }

    public void setGridColor(int gridColor) {
        // Takes effect only after initPaints runs on the next measure.
        this.gridColor = gridColor;
    }

    /**
     * 设置是否显示网格线
     */
    public void setIsShowGrid(boolean showGrid) {
        this.showGrid = showGrid;
    }

    /**
     * 设置是否显示提示框
     */
    public void setIsShowTips(boolean showTips) {
        this.showTips = showTips;
    }

    /**
     * 设置多条折线的颜色值
     */
    public void setPointsColorMap(Map<String, String> pointColors) {
        this.pointColors = pointColors;
    }

    /**
     * 设置多条折线的数据
     */
    public void setPointsMap(Map<String, String[]> pointsMap) {
        this.pointsMap = pointsMap;
    }

    public void setXAxisInterval(int xAxisInterval) {
        this.xAxisInterval = xAxisInterval;
    }

    /**
     * 设置X轴每个item的宽度
     */
    public void setXAxisPerWidth(float pxPerWith) {
        // The value is stored as both pixels and dp, and computeLayout replaces xAxisWidth with
        // dp2px of it, so after a layout pass the argument acts as dp; any fraction is truncated.
        this.xAxisWidth = (int) pxPerWith;
        this.xAxisWidthDp = (int) pxPerWith;
    }

    public void setXAxisTextColor(int xAxisTextColor) {
        this.xAxisTextColor = xAxisTextColor;
    }

    /**
     * 设置Y轴的单位
     */
    public void setYAxisUnit(String yAxisUnit) {
        this.yAxisUnit = yAxisUnit;
    }
}

/*
 * Custom view that draws a 75dp square split into switchNum vertical segments, each with a short
 * bar near the bottom. onDraw always draws the frame, dividers and bars in the stroke colour. When
 * openPosition is positive, drawSelection then fills that segment, outlines it and draws its bar
 * in the indicator colour. The two setters change state and request a redraw. Both drawing methods
 * share one Paint and reset its style and colour before use.
 */
package com.tuya.smart.control.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class LinkSwitch extends View {

    public Context context;
    public Paint paint;

    public int strokeColor = Color.parseColor("#73ffffff");
    public int strokeWidth;

    public int indicatorColor = Color.parseColor("#ffffff");
    public int lineLength;

    /**
     * One-based index of the highlighted segment; zero or less means nothing is highlighted.
     */
    public int openPosition;
    /**
     * Segment count; it must be at least 1 because both drawing methods divide the width by it.
     */
    public int switchNum = 1;

    public float cornerRadius;//圆角半径
    /**
     * Eight values as x/y pairs for the top-left, top-right, bottom-right and bottom-left corners;
     * this array rounds only the two left corners.
     */
    public float[] leftCornerRadii;    // 左侧圆角半径
    public float[] rightCornerRadii;   // 右侧圆角半径
    public float[] allCornerRadii;
    public float[] noCornerRadii;

    public LinkSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinkSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        paint = new Paint();
        // Sizes are fixed in pixels here from the display density, so a density change needs a new
        // view.
        strokeWidth = dpToPx(1);

        lineLength = dpToPx(8);

        cornerRadius = dpToPx(4);
        leftCornerRadii = new float[]{cornerRadius, cornerRadius, 0, 0, 0, 0, cornerRadius, cornerRadius};
        rightCornerRadii = new float[]{0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0};
        allCornerRadii = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius};
        noCornerRadii = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        drawFrame(canvas);

        if (openPosition > 0) {
            drawSelection(canvas);
        }
    }

    public final void drawFrame(Canvas canvas) {
        //绘制边框
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(strokeColor);
        RectF outerFrame = new RectF(strokeWidth, strokeWidth, dpToPx(75), dpToPx(75));
        canvas.drawRoundRect(outerFrame, cornerRadius, cornerRadius, paint);

//绘制分割线
        int itemWidth = dpToPx(75) / switchNum;
        for (int i = 1; i < switchNum; i++) {
            // Segment k lies between dividers k-1 and k, so both are skipped and the filled
            // highlight stands without lines through its edges.
            if (i == openPosition - 1 || i == openPosition) {
                continue;
            }
            int segmentation = itemWidth * i;
            canvas.drawLine(segmentation, strokeWidth, segmentation, dpToPx(75), paint);
        }

//绘制默认description
        int delta = (itemWidth - lineLength) / 2;
        for (int i = 1; i <= switchNum; i++) {
            // The open segment's bar is left to drawSelection, which draws it in the indicator
            // colour.
            if (i == openPosition) {
                continue;
            }
            int round = (i - 1) * lineLength + (2 * i - 1) * delta;
            canvas.drawLine(round, dpToPx(60), round + lineLength, dpToPx(60), paint);
        }
    }

    public final void drawSelection(Canvas canvas) {
        Path mPath = new Path();
        paint.setColor(strokeColor);
        paint.setStyle(Paint.Style.FILL);
//绘制矩形填充color
        int itemWidth = dpToPx(75) / switchNum;
        // At density 2 with three segments and position 2, the rectangle spans x 52..100, inset by
        // the 2px stroke at the top.
        RectF innerFrame = new RectF(strokeWidth + (openPosition - 1) * itemWidth, strokeWidth, openPosition * itemWidth, dpToPx(75));
        // Only the segments touching the frame's outer edges get rounded corners, matching the
        // frame's rounded rectangle.
        if (switchNum == 1) {
            mPath.addRoundRect(innerFrame, allCornerRadii, Path.Direction.CW);
        } else if (openPosition == 1) {
            mPath.addRoundRect(innerFrame, leftCornerRadii, Path.Direction.CW);
        } else if (openPosition == switchNum) {
            mPath.addRoundRect(innerFrame, rightCornerRadii, Path.Direction.CW);
        } else {
            mPath.addRoundRect(innerFrame, noCornerRadii, Path.Direction.CW);
        }

        canvas.drawPath(mPath, paint);

//绘制矩形选中description
        paint.setColor(indicatorColor);

        int selectedDelta = (itemWidth - lineLength) / 2;
        // Same centring formula as drawFrame, applied only to the open segment.
        int selectedRound = (openPosition - 1) * lineLength + (2 * openPosition - 1) * selectedDelta;
        canvas.drawLine(selectedRound, dpToPx(60), selectedRound + lineLength, dpToPx(60), paint);

        // Switches to stroke style so the same segment shape is outlined in the indicator colour
        // on top of the fill.
        paint.setStyle(Paint.Style.STROKE);
//重新绘制矩形边框
        if (switchNum == 1) {
            mPath.addRoundRect(innerFrame, allCornerRadii, Path.Direction.CW);
        } else if (openPosition == 1) {
            mPath.addRoundRect(innerFrame, leftCornerRadii, Path.Direction.CW);
        } else if (openPosition == switchNum) {
            mPath.addRoundRect(innerFrame, rightCornerRadii, Path.Direction.CW);
        } else {
            mPath.addRoundRect(innerFrame, noCornerRadii, Path.Direction.CW);
        }
        canvas.drawPath(mPath, paint);
    }


    /**
     * Rounds to the nearest pixel: at density 2.75, 75dp gives 206.25 + 0.5, truncated to 206.
     */
    public final int dpToPx(float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dipValue * scale + 0.5f);
    }

    /**
     * invalidate schedules onDraw, so the new highlight appears on the next frame.
     */
    public void setOpenPosition(int openPosition) {
        this.openPosition = openPosition;
        invalidate();
    }

    public void setSwitchNum(int num) {
        this.switchNum = num;
        invalidate();
    }
}

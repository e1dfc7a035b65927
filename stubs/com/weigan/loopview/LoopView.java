// Stand-in for a wheel-picker view library (no registry serves it): a small working wheel picker.
package com.weigan.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items: the selected one sits between two dividers with its neighbours above and
 * below. Dragging moves the selection one item per row height; on release the listener hears the
 * new index. Unless setNotLoop was called, the wheel wraps around.
 */
public class LoopView extends View {
    private static final int VISIBLE_ROWS = 5;

    private final List<String> items = new ArrayList<>();
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private OnItemSelectedListener listener;
    private boolean loop = true;
    private int selected;
    private float downY;
    private int downSelected;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(Color.BLACK);
        outerPaint.setColor(Color.GRAY);
        dividerPaint.setColor(Color.LTGRAY);
        setTextSize(16);
    }

    public void setItems(List<String> list) {
        items.clear();
        items.addAll(list);
        selected = clamp(selected);
        invalidate();
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setNotLoop() {
        loop = false;
    }

    public void setCurrentPosition(int position) {
        selected = clamp(position);
        invalidate();
    }

    public void setInitPosition(int position) {
        setCurrentPosition(position);
    }

    /** The index of the item between the dividers. */
    public int getSelectedItem() {
        return selected;
    }

    /** Draws the items again. */
    public void refresh() {
        invalidate();
    }

    /** Size in sp. */
    public void setTextSize(float size) {
        float px = size * getResources().getDisplayMetrics().scaledDensity;
        centerPaint.setTextSize(px);
        outerPaint.setTextSize(px);
        requestLayout();
        invalidate();
    }

    public float getTextSize() {
        return centerPaint.getTextSize() / getResources().getDisplayMetrics().scaledDensity;
    }

    public int getCenterTextColor() {
        return centerPaint.getColor();
    }

    public void setCenterTextColor(int color) {
        centerPaint.setColor(color);
        invalidate();
    }

    public int getOuterTextColor() {
        return outerPaint.getColor();
    }

    public void setOuterTextColor(int color) {
        outerPaint.setColor(color);
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    private int clamp(int index) {
        int n = items.size();
        if (n == 0) {
            return 0;
        }
        if (loop) {
            return ((index % n) + n) % n;
        }
        return Math.max(0, Math.min(n - 1, index));
    }

    private float rowHeight() {
        return centerPaint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (rowHeight() * VISIBLE_ROWS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) {
            return;
        }
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        canvas.drawLine(0, centerY - row / 2, getWidth(), centerY - row / 2, dividerPaint);
        canvas.drawLine(0, centerY + row / 2, getWidth(), centerY + row / 2, dividerPaint);
        for (int offset = -VISIBLE_ROWS / 2; offset <= VISIBLE_ROWS / 2; offset++) {
            int index = selected + offset;
            if (!loop && (index < 0 || index >= items.size())) {
                continue;
            }
            Paint paint = offset == 0 ? centerPaint : outerPaint;
            // Items are drawn flat, at even row spacing and one size, unlike the library's
            // LoopView, which draws them on a curved wheel.
            float baseline = centerY + offset * row - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(items.get(clamp(index)), x, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downSelected = selected;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Each drag step moves the selection one row per row height, and release stops it
                // where it is, with no fling or settling scroll, unlike the library's LoopView,
                // which keeps scrolling with inertia after a fling.
                selected = clamp(downSelected - Math.round((event.getY() - downY) / rowHeight()));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (selected != downSelected && listener != null) {
                    listener.onItemSelected(selected);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}

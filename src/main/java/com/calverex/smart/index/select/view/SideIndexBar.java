package com.calverex.smart.index.select.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The index select page's side bar of section letters (the located entry's mark first, when the
 * page has one): a touch picks the letter under the finger, shows it large in the overlay and tells
 * the listener; lifting the finger hides the overlay.
 */
public class SideIndexBar extends View {

    /** The located entry's mark on the bar. */
    public static final String LOCATED = "\u25CE";

    public interface OnIndexTouchedChangedListener {
        void onIndexChanged(String index, int position);
    }

    private final List<String> indexes = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int navigationBarHeight;
    private int current = -1;
    private TextView overlay;
    private OnIndexTouchedChangedListener listener;

    public SideIndexBar(Context context) {
        this(context, null);
    }

    public SideIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        setLocatedEnabled(false);
    }

    public void setNavigationBarHeight(int height) {
        navigationBarHeight = height;
        invalidate();
    }

    public SideIndexBar setOverlayTextView(TextView overlay) {
        this.overlay = overlay;
        return this;
    }

    public SideIndexBar setOnIndexTouchedChangedListener(OnIndexTouchedChangedListener listener) {
        this.listener = listener;
        return this;
    }

    public SideIndexBar setOnIndexChangedListener(OnIndexTouchedChangedListener listener) {
        return setOnIndexTouchedChangedListener(listener);
    }

    /** The located entry (the page's default item) heads the list: its mark heads the bar. */
    public SideIndexBar setShowDefaultItem(boolean showDefaultItem) {
        return setLocatedEnabled(showDefaultItem);
    }

    /** Hides the letter overlay (the list scrolled a while with no touch on the bar). */
    public void hideIndicator() {
        if (overlay != null) {
            overlay.setVisibility(GONE);
        }
    }

    public SideIndexBar setLocatedEnabled(boolean locatedEnabled) {
        indexes.clear();
        if (locatedEnabled) {
            indexes.add(LOCATED);
        }
        for (char c = 'A'; c <= 'Z'; c++) {
            indexes.add(String.valueOf(c));
        }
        indexes.add("#");
        invalidate();
        return this;
    }

    /** No letter picked any more (the list was scrolled by hand). */
    public void resetIndex() {
        current = -1;
        if (overlay != null) {
            overlay.setVisibility(GONE);
        }
        invalidate();
    }

    private float itemHeight() {
        return Math.max(1, getHeight() - navigationBarHeight - getPaddingTop() - getPaddingBottom()) / (float) indexes.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float item = itemHeight();
        for (int i = 0; i < indexes.size(); i++) {
            paint.setColor(i == current ? Color.parseColor("#FF1082FE") : Color.parseColor("#FF8A8E99"));
            float y = getPaddingTop() + item * i + item / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(indexes.get(i), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int index = (int) ((event.getY() - getPaddingTop()) / itemHeight());
                index = Math.max(0, Math.min(indexes.size() - 1, index));
                if (index != current) {
                    current = index;
                    String letter = indexes.get(index);
                    if (overlay != null) {
                        overlay.setText(letter);
                        overlay.setVisibility(VISIBLE);
                    }
                    if (listener != null) {
                        listener.onIndexChanged(letter, index);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (overlay != null) {
                    overlay.setVisibility(GONE);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}

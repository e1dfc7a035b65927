package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;

/**
 * The design system's number wheel: the platform wheel with its listener typed to this class and
 * the style calls (initStyle, applyStyle) and redraw calls (refreshWheel, refresh) that its callers make.
 */
public class NumberPicker extends android.widget.NumberPicker {

    public interface Formatter extends android.widget.NumberPicker.Formatter {
    }

    public interface OnValueChangeListener extends android.widget.NumberPicker.OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);

        @Override
        default void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
            onValueChange((NumberPicker) picker, oldVal, newVal);
        }
    }

    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Gives the wheel's text the theme's primary text colour. */
    public void initStyle() {
        TypedArray a = getContext().obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
        int color = a.getColor(0, 0xFF000000);
        a.recycle();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setTextColor(color);
        }
        refreshWheel();
    }

    public void applyStyle() {
        initStyle();
    }

    /** Redraws the wheel after its values, range or formatter changed. */
    public void refreshWheel() {
        requestLayout();
        invalidate();
    }

    public void refresh() {
        refreshWheel();
    }
}

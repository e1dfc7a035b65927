package com.calverex.smart.widget.common.searchview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calverex.smart.widget.common.clearedittext.ThingCommonClearEditText;

/**
 * A search line: a clearable input box and a cancel text at its end. Text changes and focus
 * changes of the input reach the listeners that the screen adds; a tap on cancel reaches the
 * cancel listener.
 */
public class ThingCommonSearchView extends LinearLayout {

    private final ThingCommonClearEditText commonClearEditText;
    private final TextView cancelView;

    public ThingCommonSearchView(Context context) {
        this(context, null);
    }

    public ThingCommonSearchView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThingCommonSearchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        commonClearEditText = new ThingCommonClearEditText(context);
        addView(commonClearEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        cancelView = new TextView(context);
        cancelView.setText(android.R.string.cancel);
        cancelView.setTextColor(Color.parseColor("#FF3D7EFF"));
        cancelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics()));
        cancelView.setPadding(padding, 0, 0, 0);
        addView(cancelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public ThingCommonClearEditText getCommonClearEditText() {
        return commonClearEditText;
    }

    /** The background of the input box. */
    public void setSearchViewBackground(@Nullable Drawable drawable) {
        commonClearEditText.setBackground(drawable);
    }

    public void setCancelClickListener(@Nullable View.OnClickListener listener) {
        cancelView.setOnClickListener(listener);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        commonClearEditText.getEditText().addTextChangedListener(watcher);
    }

    public void addTextWatcher(TextWatcher watcher) {
        addTextChangedListener(watcher);
    }

    public void setEditTextFocusChangeListener(@Nullable View.OnFocusChangeListener listener) {
        commonClearEditText.getEditText().setOnFocusChangeListener(listener);
    }

    /** The text typed into the input box. */
    public String getInputText() {
        return commonClearEditText.getEditTextContent();
    }

    /** The icon at the start of the input box. */
    public void setSearchIcon(@Nullable Drawable icon) {
        commonClearEditText.getEditText().setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
    }
}

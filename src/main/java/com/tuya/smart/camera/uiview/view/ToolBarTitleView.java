package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A camera panel toolbar's title: the device's name, hidden until the panel shows it. */
public class ToolBarTitleView extends LinearLayout {

    private final TextView titleView;
    private final TextView leftArrow;
    private final TextView rightArrow;

    public ToolBarTitleView(Context context) {
        this(context, null);
    }

    public ToolBarTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine(true);
        titleView.setVisibility(View.GONE);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The day arrows follow the title, which stays the first child.
        leftArrow = arrow(context, "<");
        rightArrow = arrow(context, ">");
    }

    private TextView arrow(Context context, String text) {
        TextView arrow = new TextView(context);
        arrow.setText(text);
        arrow.setTextColor(Color.WHITE);
        arrow.setPadding(24, 0, 24, 0);
        arrow.setVisibility(View.GONE);
        addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return arrow;
    }

    /** The title with the arrows on its sides (the playback panel's day: previous and next day). */
    public void showAllView() {
        titleView.setVisibility(View.VISIBLE);
        leftArrow.setVisibility(View.VISIBLE);
        rightArrow.setVisibility(View.VISIBLE);
    }

    /** A null listener hides the arrow. */
    public void setOnLeftArrowClickListener(View.OnClickListener listener) {
        leftArrow.setOnClickListener(listener);
        if (listener == null) {
            leftArrow.setVisibility(View.GONE);
        }
    }

    public void setOnRightArrowClickListener(View.OnClickListener listener) {
        rightArrow.setOnClickListener(listener);
        if (listener == null) {
            rightArrow.setVisibility(View.GONE);
        }
    }

    public void setTitleView(String title) {
        titleView.setText(title);
    }

    public void showTitleView() {
        titleView.setVisibility(View.VISIBLE);
    }
}

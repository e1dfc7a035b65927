/*
 * A LinearLayout that inflates its content into itself in every constructor and shows or hides
 * that content as one block: startCalling makes it visible, and stopCalling sets it to GONE so it
 * also takes no space in layout.
 */
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.calverex.smart.ipc.camera.ui.R;

public class CallingLayout extends LinearLayout {
    public CallingLayout(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as the parent with attach set to true makes the inflated layout a child of
        // this view, so no addView call is needed.
        inflater.inflate(R.layout.i, this, true);
    }

    public CallingLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CallingLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void startCalling(Context context) {
        setVisibility(VISIBLE);
    }

    public void stopCalling() {
        setVisibility(GONE);
    }
}

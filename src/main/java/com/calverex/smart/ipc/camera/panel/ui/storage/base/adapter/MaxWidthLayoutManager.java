package com.calverex.smart.ipc.camera.panel.ui.storage.base.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** A list that grows with its rows up to a largest width (in pixels), and scrolls beyond it. */
public class MaxWidthLayoutManager extends LinearLayoutManager {

    private final int maxWidth;

    public MaxWidthLayoutManager(Context context, int orientation, boolean reverseLayout, int maxWidth) {
        super(context, orientation, reverseLayout);
        this.maxWidth = maxWidth;
    }

    @Override
    public void setMeasuredDimension(int widthSize, int heightSize) {
        super.setMeasuredDimension(Math.min(widthSize, maxWidth), heightSize);
    }
}

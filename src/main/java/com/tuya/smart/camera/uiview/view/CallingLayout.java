/*
 * Wraps the calling_view layout in a LinearLayout. Every constructor inflates that layout, and
 * startCalling and stopCalling only switch this container between VISIBLE and GONE.
 */
package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import unnamed.LayoutRes4;

public class CallingLayout extends LinearLayout {

    public CallingLayout(Context context) {
        super(context);
        initView(context);
    }


    public CallingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CallingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this view as root with attachToRoot true adds the inflated views directly as
        // children of this layout.
        LayoutInflater.from(context).inflate(LayoutRes4.calling_view, this, true);
    }

    public void startCalling(Context context) {
        setVisibility(VISIBLE);
    }

    public void stopCalling() {
        setVisibility(GONE);
    }

}

/*
 * Holds one inflated container whose width, set through setVisibleHeight, controls how much of the
 * header shows. setState only records one of the three state constants and has no other effect in
 * this class.
 */
package com.tuya.smart.camera.uiview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calverex.smart.camera.uiview.utils.DensityUtil;

import unnamed.LayoutRes4;

public class RecyclerViewHeader extends LinearLayout {

    private LinearLayout mContainer;

    private int mState = STATE_NORMAL;

    public RecyclerViewHeader(Context context) {
        this(context, null);
    }

    public RecyclerViewHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Fixed at the value DensityUtil.dip2px gives for 60, whatever the container's current width.
     */
    public int getRealityHeight() {
        return DensityUtil.dip2px(60);
    }

    public void setState(int state) {
        if (mState == state) return;
        else
            mState = state;
    }

    @SuppressLint("WrongViewCast") private void init(Context context) {

        LayoutParams lp = new LayoutParams(
                0, ViewGroup.LayoutParams.MATCH_PARENT);

        // getParent() is null while the constructor runs, so inflate returns the layout's root
        // unattached; it is added below with width 0, leaving the header collapsed until
        // setVisibleHeight widens it.
        mContainer = (LinearLayout) LayoutInflater.from(context).inflate(LayoutRes4.pullrefrefh_recyclerview_header, (ViewGroup) getParent(), true);

        lp.gravity = Gravity.CENTER_VERTICAL;
        addView(mContainer, lp);
        setGravity(Gravity.CENTER_VERTICAL);

    }

    public void setVisibleHeight(int height) {
        // Negative values are clamped to 0, and the result becomes the container's width, which
        // getVisibleHeight reads back.
        if (height < 0) height = 0;

        LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
        lp.width = height;
        mContainer.setLayoutParams(lp);
    }

    public int getVisibleHeight() {
        return mContainer.getLayoutParams().width;
    }

    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;
}

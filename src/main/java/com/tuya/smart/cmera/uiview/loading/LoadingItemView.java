/*
 * Item that holds an image child at index 0 and a loading indicator at index 1, each inflated from
 * a layout chosen by XML attribute, and switches between them by index. Every method relies on
 * that order. setImageResource and showBigIcon cast child 0 to ImageView, so the image layout's
 * root must be an ImageView for them to work. When inflated from XML with no extra children, the
 * item starts out showing the loading indicator.
 */
package com.tuya.smart.cmera.uiview.loading;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.cmera.uiview.R;

import com.calverex.smart.camera.uiview.utils.DensityUtil;
/**
 * 通用 Item，可显示为图片和 Loading 动画
 **/
public class LoadingItemView extends FrameLayout {
    /**
     * Layout resource ids, not views; the defaults apply when the attributes are absent.
     */
    private int mImageView;
    private int progressBar;
    /**
     * Icon sizes in dp, converted to pixels when applied.
     */
    private static final int MUTE_IMAGE_BIG_WIDTH = 40;
    private static final int MUTE_IMAGE_BIG_HEIGHT = 40;
    private static final int MUTE_IMAGE_RULER_IMAGE_WIDTH = 55;
    private static final int MUTE_IMAGE_RULER_IMAGE_HEIGHT = 55;
    private static final int MUTE_IMAGE_ORIGIN_WIDTH = 60;
    private static final int MUTE_IMAGE_ORIGIN_HEIGHT = 28;
    /**
     * Converted once, when the class is loaded, and used as pixels.
     */
    private static final int MUTE_IMAGE_RULER_PADDING = DensityUtil.dip2px(10.0f);

    public LoadingItemView(@NonNull Context context) {
        this(context, null);
    }

    public LoadingItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.LoadingItemView, 0, 0);
        mImageView = ta.getResourceId(
                R.styleable.LoadingItemView_LVImage, R.layout.camera_newuilayout_iamgeview);
        progressBar = ta.getResourceId(
                R.styleable.LoadingItemView_LVloading, R.layout.camera_newuilayout_loading);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attached in this order, which fixes the image at index 0 and the loading indicator at
        // index 1.
        inflater.inflate(mImageView, this, true);
        inflater.inflate(progressBar, this, true);
        ta.recycle();
    }

    public void setImageResource(int resId) {
        if (getChildCount() > 0) {
            ImageView imgView = (ImageView) getChildAt(0);
            imgView.setImageResource(resId);
        }
    }

    /**
     * false gives a 40 by 40 dp icon on a transparent background with no padding. true gives a 55
     * by 55 dp black square with 10 dp padding on each side, leaving 35 dp for the image.
     */
    public void showBigIcon(boolean isMuted) {
        if (mImageView != 0) {
            View child = getChildAt(0);
            ImageView imgView = (ImageView) child;
            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
            if (!isMuted) {
                layoutParams.width = DensityUtil.dip2px((float) MUTE_IMAGE_BIG_WIDTH);
                layoutParams.height = DensityUtil.dip2px((float) MUTE_IMAGE_BIG_HEIGHT);
                imgView.setBackgroundColor(Color.TRANSPARENT);
                imgView.setPadding(0, 0, 0, 0);
            } else {
                layoutParams.width = DensityUtil.dip2px((float) MUTE_IMAGE_RULER_IMAGE_WIDTH);
                layoutParams.height = DensityUtil.dip2px((float) MUTE_IMAGE_RULER_IMAGE_HEIGHT);
                imgView.setBackgroundColor(Color.BLACK);
                imgView.setPadding(MUTE_IMAGE_RULER_PADDING, MUTE_IMAGE_RULER_PADDING, MUTE_IMAGE_RULER_PADDING, MUTE_IMAGE_RULER_PADDING);
            }
            // Reassigning the changed params makes the view request a new layout with the new
            // size.
            child.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Stops before the last child, so only that child stays visible; with just the two
        // built-in children, the image is hidden and the loading indicator shows.
        for (int i = 0; i < getChildCount() - 1; i++) {
            View child = getChildAt(i);
            child.setVisibility(GONE);
        }
    }

    /**
     * The sizes are given in pixels and are not converted from dp; child 0 is used as a plain
     * View, so any layout root works.
     */
    public void setViewTextBackground(int drawableID, int layoutWidth, int layoutHeight) {
        if (mImageView != 0) {
            View child = getChildAt(0);
            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
            layoutParams.width = layoutWidth;
            layoutParams.height = layoutHeight;
            child.setLayoutParams(layoutParams);
            child.setBackgroundResource(drawableID);
        }
    }

    public void setImageSelected(boolean isSelected) {
        // Sets the selected state, which a state-list drawable on the image can use to change its
        // look.
        getChildAt(0).setSelected(isSelected);
    }

    /**
     * Extra children added from XML are hidden here as well, since only index 0 is kept visible.
     */
    public void showImageView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (i == 0) {
                child.setVisibility(VISIBLE);
            } else {
                child.setVisibility(GONE);
            }
        }
    }

    /**
     * Mirrors showImageView but keeps only index 1 visible.
     */
    public void showLoading() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (i == 1) {
                child.setVisibility(VISIBLE);
            } else {
                child.setVisibility(GONE);
            }
        }
    }

}

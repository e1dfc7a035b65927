/*
 * Holds two inflated layouts in one frame: an image at child index 0 and a loading indicator at
 * index 1. showImageView and showLoading toggle between them. Both layout resources come from
 * styled attributes, with built-in layouts as the fallback. The image helpers all act on child 0,
 * resizing it, changing its background and padding, or setting its picture, text color, selection
 * state and click listener.
 */
package com.tuya.smart.camera.uiview.loading;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calverex.smart.camera.uiview.utils.DensityUtil;

import unnamed.CloudDiskStyleable;
import unnamed.LayoutRes4;

public class LoadingImageViewButton extends FrameLayout {

    private int mImageView;
    private int progressBar;
    /**
     * Icon sizes passed to DensityUtil.dip2px. The ruler padding is converted once, when the class
     * loads.
     */
    private static final int MUTE_IMAGE_BIG_WIDTH = 40;
    private static final int MUTE_IMAGE_BIG_HEIGHT = 40;
    private static final int MUTE_IMAGE_RULER_IMAGE_WIDTH = 55;
    private static final int MUTE_IMAGE_RULER_IMAGE_HEIGHT = 55;
    private static final int MUTE_IMAGE_RULER_PADDING = DensityUtil.dip2px(10);
    private static final int MUTE_IMAGE_ORIGIN_WIDTH = 60;
    private static final int MUTE_IMAGE_ORIGIN_HEIGHT = 28;

    public LoadingImageViewButton(Context context) {
        this(context, null);
    }

    public LoadingImageViewButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingImageViewButton(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        // Reads the two layout resource ids from the LoadingItemView attributes, using the default
        // layouts when an attribute is absent. The array is recycled once both ids are read.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, CloudDiskStyleable.LoadingItemView, 0, 0);
        mImageView = a.getResourceId(CloudDiskStyleable.LoadingItemView_LVImage, LayoutRes4.camera_layout_loading_imageview);
        progressBar = a.getResourceId(CloudDiskStyleable.LoadingItemView_LVloading, LayoutRes4.camera_item_layout_loading);
        LayoutInflater inflate = LayoutInflater.from(context);
        // Order matters here. The image layout is attached first so it precedes the loading
        // layout, which the index-based methods rely on when they treat child 0 as the image and
        // child 1 as the loading indicator.
        inflate.inflate(mImageView, this, true);
        inflate.inflate(progressBar, this, true);
        a.recycle();
    }

    private void initView(View rootView) {
    }

    /**
     * {@link android.view.ViewGroup#onFinishInflate()}
     */
    @Override
    public void onFinishInflate() {
        // Runs after XML inflation, once any children declared in XML have been added after the
        // two layouts. Every child but the last is hidden, so with no XML children the image is
        // hidden and the loading layout stays visible.
        super.onFinishInflate();
        for (int i = 0; i < getChildCount() - 1; i++) {
            getChildAt(i).setVisibility(View.GONE);

        }
    }


    public void setImageRescource(int resId) {
        // mImageView holds the image layout id, so this guard skips the work only when that id
        // resolved to 0.
        if (mImageView != 0) {
            // The cast assumes the image layout root is an ImageView; setTextViewColor assumes a
            // TextView for the same child, while setViewTextBackground takes any view.
            ImageView imageView = (ImageView) getChildAt(0);
            imageView.setImageResource(resId);
        }
    }

    public void setImageSelected(boolean selected) {
        getChildAt(0).setSelected(selected);

    }

    public void setImageViewOnClickListener(OnClickListener listener) {
        if (listener != null ) {
            // This sets the listener on child index 0, the image layout.
            getChildAt(0).setOnClickListener(listener);
        }
    }

    public void setTextViewColor(int color) {
        if (mImageView != 0) {
            TextView textView = (TextView) getChildAt(0);
            textView.setTextColor(color);
        }
    }

    public void setViewTextBackground(int bgImageRes, int width, int height) {
        if (mImageView != 0) {
            View imageView = getChildAt(0);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            imageView.setLayoutParams(layoutParams);
            imageView.setBackgroundResource(bgImageRes);
        }
    }

    /**
     * true gives a 55 square black tile with 10 padding. false gives a 40 square transparent icon
     * with no padding.
     */
    public void showBigIcon(boolean visibility) {
        if (mImageView != 0) {
            ImageView imageView = (ImageView) getChildAt(0);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            if (visibility) {
                layoutParams.width = DensityUtil.dip2px(MUTE_IMAGE_RULER_IMAGE_WIDTH);
                layoutParams.height = DensityUtil.dip2px(MUTE_IMAGE_RULER_IMAGE_HEIGHT);
                imageView.setBackgroundColor(Color.BLACK);
                imageView.setPadding(MUTE_IMAGE_RULER_PADDING, MUTE_IMAGE_RULER_PADDING, MUTE_IMAGE_RULER_PADDING, MUTE_IMAGE_RULER_PADDING);
            } else {
                layoutParams.width = DensityUtil.dip2px(MUTE_IMAGE_BIG_WIDTH);
                layoutParams.height = DensityUtil.dip2px(MUTE_IMAGE_BIG_HEIGHT);
                imageView.setBackgroundColor(Color.TRANSPARENT);
                imageView.setPadding(0, 0, 0, 0);
            }
        }

    }

    /**
     * Sets a wide 60 by 28 shape, transparent and unpadded, and reapplies the params so the layout
     * updates.
     */
    public void showOriginIcon() {
        if (mImageView != 0) {
            ImageView imageView = (ImageView) getChildAt(0);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = DensityUtil.dip2px(MUTE_IMAGE_ORIGIN_WIDTH);
            layoutParams.height = DensityUtil.dip2px(MUTE_IMAGE_ORIGIN_HEIGHT);
            imageView.setBackgroundColor(Color.TRANSPARENT);
            imageView.setPadding(0, 0, 0, 0);
            imageView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Shows child 0 and hides every other child, the reverse of showLoading, which shows only
     * child 1.
     */
    public void showImageView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (i == 0) {
                child.setVisibility(View.VISIBLE);
            } else {
                child.setVisibility(View.GONE);
            }
        }
    }

    public void showLoading() {

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (i == 1) {
                child.setVisibility(View.VISIBLE);
            } else {
                child.setVisibility(View.GONE);
            }
        }
    }
}

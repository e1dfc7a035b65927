/*
 * Frame layout that stacks an image layout as child 0 and a loading layout as child 1, both
 * inflated from resources chosen by attributes with defaults, and switches between them with
 * showImageView and showLoading. The other methods resize, recolor or attach listeners to child 0,
 * so they rely on the image layout having been inflated first. The image size switches between a
 * playback size, a big size and an original size, all given in dp.
 */
package com.tuya.smart.camera.widget.loading;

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

import com.tuya.smart.camera.R;
import com.calverex.smart.camera.uiview.utils.DensityUtil;

public class LoadingImageView extends FrameLayout {
    /**
     * Layout resource id for child 0, not a view; the methods below use it only as a nonzero
     * guard.
     */
    private int mImageView;
    private int progressBar;
    private static final int MUTE_IMAGE_BIG_WIDTH = 40;
    private static final int MUTE_IMAGE_BIG_HEIGHT = 40;
    private static final int MUTE_IMAGE_ORIGIN_WIDTH = 60;
    private static final int MUTE_IMAGE_ORIGIN_HEIGHT = 28;
    private static final int MUTE_IMAGE_RULER_IMAGE_WIDTH = 55;
    private static final int MUTE_IMAGE_RULER_IMAGE_HEIGHT = 55;
    /**
     * Converted to pixels once here, unlike the size constants, which are in dp and converted at
     * each use.
     */
    private static final int MUTE_IMAGE_RULER_PADDING = DensityUtil.dip2px(10);


    public LoadingImageView(@NonNull Context context) {
        this(context, null);
    }

    public LoadingImageView(@NonNull Context context, @Nullable AttributeSet attr) {
        this(context, attr, 0);
    }

    public LoadingImageView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes come from the LoadingTextView styleable. Inflating into this with attach set
        // to true makes the image layout child 0 and the progress layout child 1, and the
        // TypedArray is recycled after both reads.
        TypedArray mTypeArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LoadingTextView, 0, 0);
        mImageView = mTypeArray.getResourceId(R.styleable.LoadingTextView_LVImage, R.layout.camera_layout_loading_imageview);
        progressBar = mTypeArray.getResourceId(R.styleable.LoadingTextView_LVloading, R.layout.camera_layout_loading_loading);

        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(mImageView, this, true);
        mInflater.inflate(progressBar, this, true);
        mTypeArray.recycle();

    }

    private void initView(View view) {
    }

    public void showBigIcon(boolean isPlayBack) {
        if (mImageView != 0) {
            ImageView imageView = (ImageView) getChildAt(0);

            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            if (isPlayBack) {
                // Playback: 55 by 55 dp with a black background and 10 dp of padding on every
                // side, which leaves a 35 dp square for the image.
                params.width = DensityUtil.dip2px(MUTE_IMAGE_RULER_IMAGE_WIDTH);
                params.height = DensityUtil.dip2px(MUTE_IMAGE_RULER_IMAGE_HEIGHT);
                imageView.setBackgroundColor(0xFF000000);
                imageView.setPadding(MUTE_IMAGE_RULER_PADDING, MUTE_IMAGE_RULER_PADDING, MUTE_IMAGE_RULER_PADDING, MUTE_IMAGE_RULER_PADDING);
            } else {
                params.width = DensityUtil.dip2px(MUTE_IMAGE_BIG_WIDTH);
                params.height = DensityUtil.dip2px(MUTE_IMAGE_BIG_HEIGHT);
                imageView.setBackgroundColor(Color.TRANSPARENT);
                imageView.setPadding(0, 0, 0, 0);
            }
        }
    }

    public void showOriginIcon() {
        if (mImageView != 0) {
            ImageView imageView = (ImageView) getChildAt(0);
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.width = DensityUtil.dip2px(MUTE_IMAGE_ORIGIN_WIDTH);
            params.height = DensityUtil.dip2px(MUTE_IMAGE_ORIGIN_HEIGHT);
            imageView.setBackgroundColor(Color.TRANSPARENT);
            imageView.setPadding(0, 0, 0, 0);
            imageView.setLayoutParams(params);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Runs only when the view is inflated from XML. It hides every child except the last, so
        // with just the two inflated layouts the image is hidden and the loading layout shows; any
        // children added from XML come after them, and the last of those stays visible instead.
        for (int i = 0; i < getChildCount() - 1; i++) {
            View view = getChildAt(i);
            view.setVisibility(GONE);
        }
    }

    /**
     * Child 0 is used as a plain View here, so the default image layout works too. Width and
     * height are in pixels.
     */
    public void setViewTextBackground(int res, int width, int height) {
        if (mImageView != 0) {
            // This local View shadows the int field, so from here on mImageView means child 0.
            View mImageView = getChildAt(0);
            ViewGroup.LayoutParams mParams = mImageView.getLayoutParams();
            mParams.width = width;
            mParams.height = height;
            mImageView.setLayoutParams(mParams);
            mImageView.setBackgroundResource(res);
        }
    }

    public void setTextViewColor(int color) {
        if (mImageView != 0) {
            TextView mTextView = (TextView) getChildAt(0);
            mTextView.setTextColor(color);
        }
    }

    public void setImageViewOnClickListener(View.OnClickListener mListener) {
        if (mListener != null) {
            getChildAt(0).setOnClickListener(mListener);
        }
    }

    public void setImageSelected(boolean isSelcted) {
        // Sets child 0's selected state, which state-list drawables on it respond to.
        getChildAt(0).setSelected(isSelcted);
    }


    public void showImageView() {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (i == 0) {
                // Child 0 is shown and every other child, including the loading layout, is hidden;
                // showLoading does the same for child 1.
                view.setVisibility(VISIBLE);
            } else {
                view.setVisibility(GONE);
            }
        }
    }

    public void showLoading() {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (i == 1) {
                view.setVisibility(VISIBLE);
            } else {
                view.setVisibility(GONE);
            }
        }
    }

}

/*
 * Stacks two inflated layouts in one FrameLayout, with an image view as child 0 and a loading
 * indicator as child 1, and switches between them by index. The constructor reads both layout
 * resource ids from attributes, falling back to built-in defaults, and inflates them in that
 * order. Every index-based method relies on that order. The show methods leave one of the two
 * children visible, and the image setters reshape or restyle child 0 in place.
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

import unnamed.LayoutRes4;
import unnamed.CloudDiskStyleable;

public class LoadingItemView extends FrameLayout {

    /**
     * Holds the layout resource id inflated as child 0, not a view. Methods test it against 0
     * before touching that child.
     */
    private int mImageView;
    /**
     * Layout resource id of the loading indicator. It is inflated second, so it becomes child 1.
     */
    private int progressBar;

    private static final int MUTE_IMAGE_BIG_WIDTH = 40;
    private static final int MUTE_IMAGE_BIG_HEIGHT = 40;


    private static final int MUTE_IMAGE_ORIGIN_WIDTH = 60;
    private static final int MUTE_IMAGE_ORIGIN_HEIGHT = 28;

    /**
     * Already in pixels, converted once at class load. The dp sizes below are instead converted by
     * showBigIcon on each call.
     */
    private static final int MUTE_IMAGE_RULER_PADDING =  DensityUtil.dip2px(10);

    private static final int MUTE_IMAGE_RULER_IMAGE_WIDTH = 55;
    private static final int MUTE_IMAGE_RULER_IMAGE_HEIGHT = 55;
    public LoadingItemView(Context context) {
        this(context, null);
    }

    /**
     * Runs only when the view is inflated from XML, after any XML children are appended behind the
     * two inflated ones. With just those two, child 0 is hidden and the loading indicator starts
     * visible. A view built in code skips this, so both children stay visible until a show method
     * is called.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        //除最后一个loading外,其它view不可见
        for (int i = 0, childCount = getChildCount(); i < childCount - 1; i++) {
            getChildAt(i).setVisibility(GONE);
        }
    }

    public void setImageResource(int resid) {
        if (getChildCount() > 0) {
            // Casts child 0 to ImageView, so the LVImage layout root must be an ImageView. With no
            // children nothing happens.
            ImageView view = (ImageView) getChildAt(0);
            view.setImageResource(resid);
        }
    }

    /**
     * Unlike setImageResource, this has no child-count check. The selected state lets a state-list
     * drawable on child 0 switch its appearance.
     */
    public void setImageSelected(boolean select) {
        View imgView = getChildAt(0);
        imgView.setSelected(select);
    }

    public void setViewTextBackground(int resid, int w, int h) {
        // mImageView holds a layout resource id, so this guard is only false if the attribute
        // resolved to 0. Child 0 is used as a plain View here, so any layout root works.
        if (mImageView != 0) {
            View view = getChildAt(0);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = w;
            params.height = h;
            view.setLayoutParams(params);
            view.setBackgroundResource(resid);
        }
    }

    /**
     * Chooses between two square sizes for child 0. Vertical gives 55dp with a black background
     * and 10dp padding on every side, leaving a 35dp image area. Otherwise it is 40dp, transparent
     * and unpadded.
     */
    public void showBigIcon(boolean isVertical) {
        if (mImageView != 0) {
            ImageView view = (ImageView) getChildAt(0);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (isVertical) {
                params.width = DensityUtil.dip2px(MUTE_IMAGE_RULER_IMAGE_WIDTH);
                params.height = DensityUtil.dip2px(MUTE_IMAGE_RULER_IMAGE_HEIGHT);
                view.setBackgroundColor(Color.BLACK);
                view.setPadding(MUTE_IMAGE_RULER_PADDING,MUTE_IMAGE_RULER_PADDING,MUTE_IMAGE_RULER_PADDING,MUTE_IMAGE_RULER_PADDING);
            } else {
                params.width = DensityUtil.dip2px(MUTE_IMAGE_BIG_WIDTH);
                params.height = DensityUtil.dip2px(MUTE_IMAGE_BIG_HEIGHT);
                view.setBackgroundColor(Color.TRANSPARENT);
                view.setPadding(0, 0, 0, 0);
            }
        }
    }

    /**
     * Index 0 is the image layout, so it is made visible and every other child, including any
     * appended from XML, is hidden.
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
     * Child 1 is the loading indicator from the constructor. If fewer than two children exist,
     * every child ends up hidden.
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

    public LoadingItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both attributes come from the LoadingItemView styleable, and an unset attribute falls
        // back to the default layout. Inflating the image layout before the loading layout fixes
        // the child indices used everywhere else.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, CloudDiskStyleable.LoadingItemView, 0, 0);
        mImageView = a.getResourceId(CloudDiskStyleable.LoadingItemView_LVImage, LayoutRes4.camera_newui_layout_imageview);
        progressBar = a.getResourceId(CloudDiskStyleable.LoadingItemView_LVloading, LayoutRes4.camera_item_layout_loading);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(mImageView, this, true);
        inflater.inflate(progressBar, this, true);
        a.recycle();
    }
}

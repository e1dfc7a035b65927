/*
 * Abstract DialogFragment base that inflates the layout set with setLayoutId and passes the
 * inflated view, wrapped in a ViewHolder, to the subclass's convertView for binding. On every
 * start it applies the stored window settings: dim amount, size, gravity, enter and exit
 * animation, and cancelability. The chainable setters only store values, so they must be called
 * before the dialog is shown, because onCreateView reads the layout id and onStart reads the rest.
 */
package com.tuya.smart.cmera.uiview.dialog;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.tuya.smart.cmera.uiview.R;

import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.tuya.smart.camera.uiview.dialog.ViewHolder;
public abstract class BaseDialog extends DialogFragment {
    /**
     * Default dim behind the window, on the 0 (no dimming) to 1 (fully dark) scale of
     * WindowManager.LayoutParams.dimAmount.
     */
    private static final float DEFAULT_DIMAMOUNT = 0.5f;
    /**
     * Protected so subclasses can forward convertView to it; BaseDialog itself never calls it.
     */
    protected IViewConvertListener mViewConvertListener;
    /**
     * Window animation style; 0 means unset and is replaced by the default animation on the first
     * start.
     */
    @StyleRes
    private int animRes;
    private int margin;
    /**
     * Width and height in dp; 0 means the window fills the parent's width or wraps its content's
     * height.
     */
    private int width;
    private int height;
    private float dimAmount = DEFAULT_DIMAMOUNT;
    private int gravity = Gravity.BOTTOM;
    private boolean isOutCancel = true;
    /**
     * Layout inflated by onCreateView; it must be set before the fragment creates its view.
     */
    @LayoutRes
    private int mLayoutId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.baseDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(mLayoutId, container, false);
        // Binding runs before the view is returned, so the subclass fills in the views before they
        // are displayed.
        convertView(ViewHolder.create(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart, when the dialog and its window exist; the settings are
        // reapplied on every start.
        initParams();
    }

    private void initParams() {
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = dimAmount;
            if (margin != 0) {
                DensityUtil.dip2px(margin);
            }
            // The converted sizes are kept in locals, so a later start converts the stored dp
            // values again rather than already-converted ones.
            int windowWidth = width;
            int windowHeight = height;
            if (windowWidth != 0) {
                windowWidth = DensityUtil.dip2px(windowWidth);
            }
            if (windowHeight != 0) {
                windowHeight = DensityUtil.dip2px(windowHeight);
            }
            if (windowHeight != 0) {
                window.setAttributes(lp);
            }
            window.setGravity(gravity);
            // Stored back into the field, so later starts reuse the default without replacing it
            // again.
            if (animRes == 0) {
                animRes = R.style.default_anim;
            }
            window.setWindowAnimations(animRes);
            // Unset sizes fall back here: with width and height both 0, the window spans the full
            // width and is as tall as its content.
            if (windowWidth == 0) {
                windowWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            if (windowHeight == 0) {
                windowHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            window.setLayout(windowWidth, windowHeight);
        }
        // Controls whether the back key and touches outside the window dismiss the dialog.
        setCancelable(isOutCancel);
    }

    public abstract void convertView(ViewHolder holder, BaseDialog dialog);

    public BaseDialog setViewConvertListener(IViewConvertListener viewConvertListener) {
        this.mViewConvertListener = viewConvertListener;
        return this;
    }

    public BaseDialog setMargin(int margin) {
        this.margin = margin;
        return this;
    }

    public BaseDialog setWidth(int width) {
        this.width = width;
        return this;
    }

    public BaseDialog setHeight(int height) {
        this.height = height;
        return this;
    }

    public BaseDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public BaseDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public BaseDialog setOutCancel(boolean outCancel) {
        isOutCancel = outCancel;
        return this;
    }

    public BaseDialog setLayoutId(@LayoutRes int layoutId) {
        this.mLayoutId = layoutId;
        return this;
    }

    public BaseDialog setAnimRes(int animRes) {
        this.animRes = animRes;
        return this;
    }
}

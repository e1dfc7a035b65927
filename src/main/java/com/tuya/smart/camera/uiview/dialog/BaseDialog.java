/*
 * Base for dialog fragments that inflate a layout chosen by id and pass the inflated views to
 * subclasses. Callers configure size, dim, gravity, animation and cancel behaviour through
 * chaining setters. onCreateView inflates mLayoutId and calls convertView, and onActivityCreated
 * later applies the stored settings to the dialog window in initParams. Only the layout id is kept
 * through the saved state, so the other settings return to their defaults after a restore.
 */
package com.tuya.smart.camera.uiview.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.calverex.smart.camera.uiview.utils.DensityUtil;

import unnamed.DialogLayoutRes;

public abstract class BaseDialog extends DialogFragment {
    private static final String KEY_LAYOUT_ID = "base_dialog_layout_id";
    private int mLayoutId;
    /**
     * BaseDialog never reads this itself; each subclass decides whether to forward convertView to
     * it.
     */
    public IViewConvertListener mViewConvertListener;
    /**
     * Zero in width or height means unset: initParams turns width into MATCH_PARENT and height
     * into WRAP_CONTENT. Width is in px; height is in dp and is converted to px there.
     */
    private int width;
    private int height;
    private static final float DEFAULT_DIMAMOUNT = 0.5f;
    private float dimAmount = DEFAULT_DIMAMOUNT;
    private int gravity = Gravity.BOTTOM;
    private boolean isOutCancel = true;
    private int animRes;

    public BaseDialog() {

    }

    public abstract void convertView(ViewHolder holder, BaseDialog dialog);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initParams();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //If need title,please comment out it
        setStyle(DialogFragment.STYLE_NO_TITLE, DialogLayoutRes.baseDialog);
        // onCreateView runs after onCreate, so restoring the id here makes it inflate the same
        // layout as before recreation. The current value is the fallback when the key is absent.
        if (savedInstanceState != null) {
            mLayoutId = savedInstanceState.getInt(KEY_LAYOUT_ID, mLayoutId);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_LAYOUT_ID, mLayoutId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A layout id must already be set, either through setLayoutId or from the saved state.
        // Inflating without attaching leaves the dialog to place the view itself.
        View view = inflater.inflate(mLayoutId, container, false);
        convertView(ViewHolder.create(view), this);
        return view;
    }


    private void initParams() {
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = dimAmount;
            int windowHeight = height;
            // Height is stored in dp. For example, setHeight(300) becomes DensityUtil.dip2px(300)
            // pixels here, while zero stays zero and later becomes WRAP_CONTENT.
            if (windowHeight != 0) {
                windowHeight = DensityUtil.dip2px(windowHeight);
            }
            if (windowHeight != 0) {
                window.setAttributes(params);
            }
            window.setGravity(gravity);
            if (animRes == 0) {
                animRes = DialogLayoutRes.default_anim;
            }
            window.setWindowAnimations(animRes);
            if (width == 0) {
                width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            if (windowHeight == 0) {
                windowHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            window.setLayout(width, windowHeight);
        }
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(isOutCancel);
        }
        // One flag governs both touch-outside cancel and back-key cancel. The setters' values are
        // read only in this method, so they must be set before onActivityCreated.
        setCancelable(isOutCancel);
    }


    public BaseDialog setAnimRes(int anim) {
        this.animRes = anim;
        return this;
    }


    /**
     * @param dimAmount 0~1
     */
    public BaseDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    /**
     * @param gravity Gravity
     */
    public BaseDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /**
     * @param height dp
     */
    public BaseDialog setHeight(int height) {
        this.height = height;
        return this;
    }

    public BaseDialog setLayoutId(int layoutId) {
        mLayoutId = layoutId;
        return this;
    }

    public BaseDialog setOutCancel(boolean isOutCancel) {
        this.isOutCancel = isOutCancel;
        return this;
    }

    /**
     * 使用匿名内部类
     */
    public BaseDialog setViewConvertListener(IViewConvertListener viewConvertListener) {
        this.mViewConvertListener = viewConvertListener;
        return this;
    }

    /**
     * @param width px
     */
    public BaseDialog setWidth(int width) {
        this.width = width;
        return this;
    }
}

/*
 * Inflates the chosen layout when the view is created and hands it to the subclass's convertView,
 * then applies dim, gravity, full width and cancel rules to the window when the dialog starts.
 * Setters must run before show(): the layout id is read in onCreateView, the rest in onStart. Only
 * the layout id is kept across recreation through the saved-state bundle; dim, gravity and cancel
 * flags fall back to their defaults (0.5, bottom, cancelable).
 */
package com.tuya.smart.camera.widget.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import unnamed.DialogLayoutRes;

/**
 * Dialog base of the older camera screens: the layout, dim, gravity and cancel behaviour are set
 * through chained setters before it is shown, and the subclass fills the inflated layout through
 * this package's ViewHolder.
 */
public abstract class BaseDialog extends DialogFragment {
    private static final float DEFAULT_DIMAMOUNT = 0.5f;
    private static final String KEY_LAYOUT_ID = "base_dialog_layout_id";
    /**
     * Zero until setLayoutId runs or saved state restores it, so it must be set before the view is
     * created.
     */
    private int mLayoutId;
    private float dimAmount = DEFAULT_DIMAMOUNT;
    private int gravity = Gravity.BOTTOM;
    private boolean isOutCancel = true;

    public abstract void convertView(ViewHolder holder, BaseDialog dialog);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, DialogLayoutRes.baseDialog);
        if (savedInstanceState != null) {
            // The default argument keeps the current id when the bundle lacks the key.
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
        // The view is not attached to the container here; the dialog adds it itself.
        View view = inflater.inflate(mLayoutId, container, false);
        // Runs each time the view is created, including after recreation, so the subclass rebinds
        // from scratch.
        convertView(ViewHolder.create(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog's window exists once it starts.
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = dimAmount;
            window.setAttributes(params);
            window.setGravity(gravity);
            // Fills the screen's width but only the content's height, so with bottom gravity it
            // sits as a sheet.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(isOutCancel);
        }
        // The same flag also governs the back key, so false makes the dialog closable only from
        // code.
        setCancelable(isOutCancel);
    }

    public BaseDialog setLayoutId(int layoutId) {
        mLayoutId = layoutId;
        return this;
    }

    /**
     * @param dimAmount 0~1
     */
    public BaseDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public BaseDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public BaseDialog setOutCancel(boolean isOutCancel) {
        this.isOutCancel = isOutCancel;
        return this;
    }
}

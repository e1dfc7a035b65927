package com.calverex.smart.ipc.panel.api.base.bottomsheet;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

/**
 * The camera panels' bottom sheets: a dialog fragment that shows the subclass's layout
 * (getLayoutId) at the bottom of the screen, getWidth wide and getHeight high, lets the subclass
 * bind it (convertView) and closes on a touch outside only when isOutCancel says so. getFragmentTag
 * names it, getScreenHeight is the screen it sizes itself against.
 */
public abstract class BaseBottomDialogFragment extends DialogFragment {

    public abstract void convertView(View view, BaseBottomDialogFragment dialogFragment);

    public abstract int getLayoutId();

    public abstract int getHeight();

    public abstract int getWidth();

    public abstract int getScreenHeight();

    public abstract String getFragmentTag();

    public abstract boolean isOutCancel();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        convertView(view, this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        dialog.setCanceledOnTouchOutside(isOutCancel());
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(getWidth() > 0 ? getWidth() : ViewGroup.LayoutParams.MATCH_PARENT,
                    getHeight() > 0 ? getHeight() : ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}

package com.calverex.smart.ipc.panel.api.base.bottomsheet;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * A camera panel bottom sheet: it shows the subclass's layout, lets the subclass bind it, and
 * sizes the sheet from the subclass's width and heights.
 */
public abstract class BaseBottomDialogFragment extends BottomSheetDialogFragment {

    public abstract int getLayoutId();

    /**
     * Binds the inflated layout; called once per created view.
     */
    public abstract void convertView(View view, BaseBottomDialogFragment baseBottomDialogFragment);

    public abstract String getFragmentTag();

    /**
     * The sheet's shown (peek) height in pixels.
     */
    public abstract int getHeight();

    public abstract int getWidth();

    /**
     * The most the sheet may grow to, in pixels.
     */
    public abstract int getScreenHeight();

    /**
     * Whether a touch outside the sheet closes it.
     */
    public abstract boolean isOutCancel();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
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
            window.setLayout(getWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (dialog instanceof BottomSheetDialog) {
            BottomSheetBehavior<?> behavior = ((BottomSheetDialog) dialog).getBehavior();
            behavior.setPeekHeight(getHeight());
            behavior.setMaxHeight(getScreenHeight());
        }
    }
}

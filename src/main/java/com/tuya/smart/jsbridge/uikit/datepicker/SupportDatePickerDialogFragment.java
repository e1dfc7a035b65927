/*
 * Wraps a date picker in a support DialogFragment so the dialog is rebuilt by the fragment manager
 * and reports dismissal to an optional listener.
 */
package com.tuya.smart.jsbridge.uikit.datepicker;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import unnamed.DatePickerDialogFactory;

/**
 * 兼容的DatePickerDialogFragment
 */
public class SupportDatePickerDialogFragment extends DialogFragment {

    private DatePickerDialog.OnDateSetListener dateSetListener;
    private DialogInterface.OnDismissListener dismissListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is built from the fragment's arguments and activity, so the arguments must be
        // set before the fragment is shown.
        return DatePickerDialogFactory.createDialog(getArguments(), getActivity(), dateSetListener);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The fragment's own dismiss handling runs first; the optional listener is told
        // afterwards.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

}

package com.calverex.smart.ipc.panel.api.dialog;

import androidx.fragment.app.Fragment;

/**
 * A view-less fragment that AbsDialog adds to the dialog's screen, so the dialog is dismissed when
 * that screen pauses.
 */
public class DialogLifecycleFragment extends Fragment {
    private final AbsDialog dialog;

    public DialogLifecycleFragment() {
        this(null);
    }

    public DialogLifecycleFragment(AbsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}

package com.calverex.smart.ipc.panel.api.dialog;

import android.app.Dialog;
import android.content.DialogInterface;

/**
 * A camera dialog as its builders hand it out: the wrapped platform dialog and the calls made on it.
 */
public interface IDialog {
    void cancel();

    void dismiss();

    Dialog getDialog();

    boolean isShowing();

    void setCancelable(boolean flag);

    void setCanceledOnTouchOutside(boolean cancel);

    void setOnDismissListener(DialogInterface.OnDismissListener listener);

    void setTitle(String title);

    void show();
}

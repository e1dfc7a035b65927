package com.calverex.smart.ipc.panel.api.dialog;

/**
 * A camera dialog that shows a progress, with an optional message and time left.
 */
public interface IProgressDialog extends IDialog {
    void setProgress(int progress);

    void setProgress(int progress, String message);

    void setProgress(int progress, long timeLeftInMill);

    void setProgress(int progress, String message, long timeLeftInMill);
}

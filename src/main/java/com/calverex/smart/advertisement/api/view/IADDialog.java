/*
 * Declares an ad pop-up's show, dismiss and show-request calls, and lets it join a dialog runner.
 */
package com.calverex.smart.advertisement.api.view;

/**
 * An advertisement pop-up.
 */
public interface IADDialog {

    void show();

    void dismiss();

    boolean isShowing();

    void requestShow();

    boolean isShowRequested();

    void hideDialog();

    void attachRunner(IDialogRunner runner);
}

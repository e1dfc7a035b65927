package com.calverex.smart.advertisement.api.view;

/**
 * Runs the app's pop-ups one after another: a dialog hands its show to the runner and tells it when
 * it is dismissed, so that the next one can run.
 */
public interface IDialogRunner {

    void execute(Runnable show);

    void onDismiss();
}

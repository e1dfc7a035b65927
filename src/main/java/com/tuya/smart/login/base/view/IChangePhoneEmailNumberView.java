package com.tuya.smart.login.base.view;

/**
 * The change phone or email entry page: it opens the password step, warns of the account's
 * notification packages (handleLoginResult) or says the daily limit of changes is reached.
 */
public interface IChangePhoneEmailNumberView {
    void openInputPage();

    void showTimeoutToast();

    void handleLoginResult(int result);
}

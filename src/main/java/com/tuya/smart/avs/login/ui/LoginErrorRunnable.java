/*
 * Runs on the UI thread after a failed profile fetch and still reports success, with the
 * authorization details and an empty user name and email.
 */
package com.tuya.smart.avs.login.ui;

public class LoginErrorRunnable implements Runnable {

    public final UserFetchListener listener;

    public LoginErrorRunnable(UserFetchListener userFetchListener) {
        this.listener = userFetchListener;
    }

    @Override
    public void run() {
        listener.activity.reportResult(listener.authorizationCode, listener.redirectUri, listener.clientId, "", "");
    }
}

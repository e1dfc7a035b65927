/*
 * Carries a fetched user name and email to the UI thread. There it reports them with the
 * authorization code, redirect URI and client id held by the listener.
 */
package com.tuya.smart.avs.login.ui;

public class LoginResultRunnable implements Runnable {

    public final UserFetchListener listener;
    public final String userName;
    public final String userEmail;

    public LoginResultRunnable(UserFetchListener userFetchListener, String userName, String userEmail) {
        this.listener = userFetchListener;
        this.userName = userName;
        this.userEmail = userEmail;
    }

    @Override
    public void run() {
        listener.activity.reportResult(listener.authorizationCode, listener.redirectUri,
                listener.clientId, userName, userEmail);
    }
}

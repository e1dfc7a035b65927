/*
 * Listener for the profile fetch started by AvsLoginEmptyActivity.fetchUser. It keeps the
 * authorization code, redirect URI and client id from the earlier authorization step. On either
 * outcome it posts a runnable to the activity's UI thread instead of calling the activity directly
 * from the callback thread. Both runnables end in reportResult, so the login succeeds whether or
 * not profile data arrives.
 */
package com.tuya.smart.avs.login.ui;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;
import com.amazon.identity.auth.device.api.authorization.User;

public class  UserFetchListener implements Listener<User, AuthError> {

    public final AvsLoginEmptyActivity activity;
    public final String authorizationCode;
    public final String redirectUri;
    public final String clientId;

    public UserFetchListener(AvsLoginEmptyActivity thisActivity,
                      String authorizationCode, String redirectUri, String clientId) {
        activity = thisActivity;
        this.authorizationCode = authorizationCode;
        this.redirectUri = redirectUri;
        this.clientId = clientId;
    }

    @Override
    public void onSuccess(User user) {
        // Name and email are read on the callback thread and copied into the runnable, which
        // reports them later on the UI thread.
        final String userName = user.getUserName();
        final String userEmail = user.getUserEmail();
        activity.runOnUiThread(new LoginResultRunnable(this, userName, userEmail));
    }

    @Override
    public void onError(AuthError authError) {
        // A failed fetch does not fail the login: the authorization is still reported as a result,
        // only without profile data.
        activity.runOnUiThread(new LoginErrorRunnable(this));
    }

}

/*
 * Drives Google sign-in through a process-wide singleton. login stores the listener, client id and
 * app key and starts ThingGoogleLoginActivity with request code 1001. The host must then route the
 * result into handleActivityResult, which reads the "googleToken" extra and, if it is there,
 * passes it on to the social login service. The outcome reaches the stored listener, and the
 * activity is finished on every branch that calls the service, or when the service is missing.
 */
package com.calverex.smart.social.google_login;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.social.login.skt.api.AbsSocialLoginSktService;
import com.calverex.smart.social.login.skt.api.ISktSocialLogin;
import com.calverex.smart.social.login.skt.api.IThingSocialLoginApi;
import com.calverex.smart.social.login.skt.api.callback.ISocialLoginCallback;
import com.calverex.smart.social.login.skt.api.entity.SocialLoginRequestEntity;
import com.calverex.smart.social.login.skt.api.exception.ThingSocialLoginException;
import com.calverex.smart.sociallogin_api.IThingGoogleLogin;
import com.calverex.smart.sociallogin_api.callback.IThingSocialLoginListener;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.uispecs.component.toast.ThingToast;

public class ThingGoogleLoginManager implements IThingGoogleLogin {
    /**
     * volatile, so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile ThingGoogleLoginManager instance;
    /**
     * Starts as "" and changes only when login is called with a non-null activity.
     */
    private String appKey = "";
    private String clientId;
    private IThingSocialLoginListener loginListener;

    public static ThingGoogleLoginManager getInstance() {
        if (instance == null) {
            synchronized (ThingGoogleLoginManager.class) {
                if (instance == null) {
                    instance = new ThingGoogleLoginManager();
                }
            }
        }
        return instance;
    }

    private void loginWithToken(final Activity activity, String token) {
        {
            if (activity != null) {
                if (ThingSdk.getApplication() != null) {
                    // The service is looked up by class name in MicroContext. If no service is
                    // registered, or it offers no login API, the branch below reports an error.
                    ISktSocialLogin iSktSocialLogin = (AbsSocialLoginSktService) MicroContext.getService(AbsSocialLoginSktService.class.getName());
                    IThingSocialLoginApi socialLoginApi = iSktSocialLogin != null ? iSktSocialLogin.getSocialLoginApi() : null;
                    if (socialLoginApi == null) {
                        IThingSocialLoginListener iThingSocialLoginListener = this.loginListener;
                        if (iThingSocialLoginListener != null) {
                            // The listener gets empty code and message strings because no service
                            // error exists here.
                            iThingSocialLoginListener.onError("", "");
                        }
                        activity.finish();
                        return;
                    }
                    // The progress indicator shown here is hidden in both callbacks before the
                    // listener is told anything.
                    ProgressUtils.showProgress(activity);
                    // Uses the clientId stored by the most recent login call, so login must run
                    // before the result arrives.
                    socialLoginApi.login(new SocialLoginRequestEntity("gg", this.clientId, token, "{\"pubVersion\":1}"), new ISocialLoginCallback<User>() {
                        @Override
                        public void onFailure(@NonNull ThingSocialLoginException thingSocialLoginException) {
                            ProgressUtils.hideProgress();
                            if (ThingGoogleLoginManager.this.loginListener != null) {
                                ThingGoogleLoginManager.this.loginListener.onError(thingSocialLoginException.getErrorCode(), thingSocialLoginException.getMessage());
                            }
                            ThingToast.show(activity, thingSocialLoginException.getMessage());
                            activity.finish();
                        }

                        @Override
                        public void onSuccess(User user) {
                            ProgressUtils.hideProgress();
                            if (ThingGoogleLoginManager.this.loginListener != null) {
                                ThingGoogleLoginManager.this.loginListener.onSuccess();
                            }
                            activity.finish();
                        }
                    });
                    return;
                }
            }
        }
    }

    @Override
    public void login(Activity activity, String clientId, String appKey, IThingSocialLoginListener iThingSocialLoginListener) {
        // The listener and client id are stored even when activity is null, but appKey is updated
        // and the screen started only when an activity is given.
        this.loginListener = iThingSocialLoginListener;
        this.clientId = clientId;
        if (activity != null) {
            this.appKey = appKey;
            StringBuilder sb = new StringBuilder();
            sb.append("GoogleAppKey:");
            sb.append(appKey);
            sb.toString();
            // This request code must match the 1001 checked in handleActivityResult, or every
            // result takes the failure path there.
            activity.startActivityForResult(new Intent(activity, ThingGoogleLoginActivity.class), 1001);
        }
    }

    public void release() {
        // Clears the shared instance only. A later getInstance builds a fresh manager with an
        // empty appKey, no listener and no client id.
        instance = null;
    }

    public String getAppKey() {
        // Returns the app key from the last login call that had an activity, or "" if there was
        // none.
        return this.appKey;
    }

    public void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        StringBuilder sb = new StringBuilder();
        sb.append("onActivityResult() called with: activity = [");
        sb.append(activity);
        sb.append("], requestCode = [");
        sb.append(requestCode);
        sb.append("], resultCode = [");
        sb.append(resultCode);
        sb.append("], data = [");
        sb.append(data);
        sb.append("]");
        sb.toString();
        // For this request code with data present, a missing or empty token returns without
        // notifying the listener or finishing the activity.
        if (requestCode == 1001 && data != null) {
            // The login activity is expected to return the token under this extra name.
            String stringExtra = data.getStringExtra("googleToken");
            if (stringExtra != null && !stringExtra.isEmpty()) {
                loginWithToken(activity, stringExtra);
            }
            return;
        }
        // Any other request code, or a result with no data, shows the failure message and closes the activity.
        ThingToast.show(activity, activity.getResources().getString(R.string.loginFailedMessage));
        activity.finish();
    }
}

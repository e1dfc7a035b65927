/*
 * Runs a Google sign-in for the platform named by the "platform_key" intent extra and saves that
 * key in secure preferences. onResume checks LoginHelper's state and, for "social_google", starts
 * the login. The Google result comes back to onActivityResult under request code 1001, and its ID
 * token is passed to LoginHelper.login. LoginHelper reports back through the SafeHandler, where
 * message 103 records the login source and finishes with RESULT_OK. Resources are resolved through
 * a context wrapped by DynamicResource.
 */
package com.tuya.smart.google_login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.dynamic.resource.DynamicResource;
import com.tuya.smart.google_login.R;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.tasks.Task;
import unnamed.LoginHelper;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.android.base.utils.PreferencesUtil;
public class GoogleActivity extends Activity {


    private LoginHelper loginHelper;
    private String platformKey;
    /**
     * Cleared once a sign-in result is handled, so the onResume that follows onActivityResult does
     * not launch sign-in a second time.
     */
    private boolean shouldStartLogin = true;
    private SafeHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new SafeHandler(this, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Only message 103 is acted on, and returning false leaves every message
                // unconsumed by this callback.
                if (msg.what == 103) {
                    PreferencesUtil.set("login_from", 2);
                    setResult(RESULT_OK);
                    finish();
                }
                return false;
            }
        });
        platformKey = getIntent().getExtras().getString("platform_key");
        loginHelper = LoginHelper.create(this, getBaseContext(), handler);
        ThingSecurityPreferenceGlobalUtil.set("platform_key", platformKey);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // State 1 closes the activity and state 0 may start login; any other state leaves the
        // activity open and does nothing.
        switch (loginHelper.getState()) {
            case 1:
                finish();
                break;
            case 0:
                // A missing or empty key cancels the activity, since there is no platform to log
                // in with.
                if (TextUtils.isEmpty(platformKey)) {
                    setResult(RESULT_CANCELED);
                    finish();
                } else {
                    switch (platformKey) {
                        case "social_google":
                            if (!shouldStartLogin) return;
                            loginHelper.startLogin();
                            break;
                    }
                }
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoginHelper.create(this, this, handler).release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1001) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        // Cleared before the result is read, so success and failure alike block a new sign-in in
        // onResume.
        shouldStartLogin = false;
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            if (account != null && completedTask.isSuccessful()) {
                String idToken = account.getIdToken();
                // 再走业务登录
                loginHelper.login(idToken);
            } else {
                ToastUtil.showToast(this, R.string.login_failed);
                finish();
            }
        } catch (ApiException e) {
            // 12501: sign-in cancelled, no failure toast
            if (e.getStatusCode() != 12501) {
                ToastUtil.showToast(this, R.string.login_failed);
            }
            // Every error status closes the activity; only the toast depends on the status code.
            finish();

        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        Context resContext = DynamicResource.wrapContext(newBase);
        super.attachBaseContext(resContext);
    }

    @Override
    public Resources getResources() {
        // Reads from the base context, which attachBaseContext set to the DynamicResource wrapper,
        // so all resource lookups go through that wrapper.
        return getBaseContext().getResources();
    }
}

/*
 * Runs one social sign-in for the platform named in the intent and returns the outcome to the
 * activity that started it. onCreate reads the platform key and app ids and builds a
 * SocialLoginManager tied to a handler. onResume starts the login while the manager's status is 0.
 * The manager reports back by posting messages to that handler, which dismisses progress, sets the
 * result and finishes. Results for request code 11101 are forwarded to the manager.
 */
package com.tuya.smart.sociallogin.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.smart.android.common.utils.SafeHandler;

import com.calverex.stencil.utils.PreferencesGlobalUtil;
import com.calverex.stencil.utils.UmengHelper;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.uispecs.component.ProgressUtils;
import unnamed.SocialLoginManager;
import com.calverex.smart.utils.ToastUtil;

public class SocialActivity extends Activity {

    private String platformKey;

    private String wxAppId;

    private String qqAppId;

    private SocialLoginManager loginManager;

    private SafeHandler handler;

    @Override
    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    protected void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(1122);
        super.onCreate(savedInstanceState);

        // Message 101 finishes without setting a result. 102 shows the optional tip in msg.obj and
        // cancels. 103 stores login_from as 2 and returns RESULT_OK. Other codes are ignored.
        handler = new SafeHandler(this, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                AppMethodBeat.i(1121);
                switch (msg.what) {
                    case 101:
                        ProgressUtils.dismiss();
                        finish();
                        break;
                    case 102:
                        ProgressUtils.dismiss();
                        Object obj = msg.obj;
                        // obj is cast to String, so a 102 sender must pass a String or null; a
                        // null or empty tip shows no toast.
                        String tip = (String) obj;
                        if (!TextUtils.isEmpty(tip)) {
                            ToastUtil.showToast(getApplicationContext(), tip);
                        }

                        setResult(Activity.RESULT_CANCELED);
                        finish();
                        break;
                    case 103:
                        PreferencesUtil.set("login_from", 2);
                        setResult(Activity.RESULT_OK);
                        finish();
                        break;
                    default:
                        break;
                }
                AppMethodBeat.o(1121);
                return false;
            }
        });

        // The intent must carry extras, because all three keys are read unconditionally; a missing
        // key gives a null field.
        platformKey = getIntent().getExtras().getString("platform_key");
        wxAppId = getIntent().getExtras().getString("wx_app_id");
        qqAppId = getIntent().getExtras().getString("qq_app_id");

        loginManager = SocialLoginManager.create(this, this.getBaseContext(), handler);
        // The chosen key is also saved globally under platform_key, where code outside this
        // activity can read it.
        PreferencesGlobalUtil.set("platform_key", platformKey);
        AppMethodBeat.o(1122);
    }

    @Override
    protected void onResume() {
        AppMethodBeat.i(1123);
        super.onResume();
        // onResume runs on every return to the foreground, so the status decides what to do: 0
        // starts the login, 1 finishes the activity, and any other value leaves it waiting for a
        // handler message.
        int status = loginManager.getStatus();
        switch (status) {
            case 0:
                // Without a platform key there is nothing to log in with, so the caller gets
                // RESULT_CANCELED.
                if (TextUtils.isEmpty(platformKey)) {
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                    break;
                }

                // Only social_wechat and social_qq start a login and log an analytics event; any
                // other key leaves the activity open with no result.
                switch (platformKey) {
                    case "social_wechat":
                        loginWechat();
                        UmengHelper.event(this, "event_login_wechat");
                        break;
                    case "social_qq":
                        loginQq();
                        UmengHelper.event(this, "event_login_qq");
                        break;
                }

                break;
            case 1:
                finish();
                break;
        }
        AppMethodBeat.o(1123);
    }

    private void loginQq() {
        AppMethodBeat.i(1124);
        loginManager.loginQq(qqAppId);
        AppMethodBeat.o(1124);
    }

    private void loginWechat() {
        AppMethodBeat.i(1125);
        loginManager.loginWechat(wxAppId);
        AppMethodBeat.o(1125);
    }

    @Override
    protected void onDestroy() {
        AppMethodBeat.i(1126);
        super.onDestroy();
        // Teardown calls release on the manager that create returns for this activity and handler,
        // not through the loginManager field.
        SocialLoginManager.create(this, this, handler).release();
        AppMethodBeat.o(1126);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppMethodBeat.i(1127);
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request code 11101 reaches the manager; every other result is dropped
        // here.
        if (requestCode == 11101 && resultCode == Activity.RESULT_OK) {
            loginManager.handleResult(data);
        }
        AppMethodBeat.o(1127);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}

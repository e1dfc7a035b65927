/*
 * Runs one social sign-in as a short-lived screen. onCreate reads the platform key and each
 * platform's credentials from the launching intent, builds a SocialLoginManager bound to a
 * handler, and stores the platform key globally. onResume checks the manager's login state and
 * either starts the chosen platform's login or finishes. The manager reports back through the
 * handler, whose codes dismiss the progress indicator and finish with or without a result.
 * onActivityResult forwards results from returning sign-in screens to the manager.
 */
package com.syteno.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.facebook.FacebookSdk;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.syteno.stencil.utils.PreferencesGlobalUtil;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.syteno.stencil.utils.UmengHelper;

import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.utils.ToastUtil;
import unnamed.SocialLoginManager;

public class SocialActivity extends Activity {

    private SafeHandler mHandler;

    private String mPlatformValue;
    private String mWxAppId;
    private String mQQAppId;

    private String mTwitterId;
    private String mTwitterSecret;

    private String mInstagramClineId;
    private String mInstagramClintSecret;
    private String mInstagramUrl;

    private SocialLoginManager mLoginManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The SDK is initialised before the manager is built and before onResume can start a
        // Facebook login.
        FacebookSdk.sdkInitialize(getApplicationContext());
        // 设置handler
        mHandler = new SafeHandler(this, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Code 101 finishes without setting a result. Code 102 shows the text in msg.obj
                // if it is not empty, then finishes cancelled. Code 103 records login_from as 2
                // and finishes with RESULT_OK.
                switch (msg.what) {
                    case 101:
                        ProgressUtils.dismiss();
                        finish();
                        break;
                    case 102:
                        ProgressUtils.dismiss();
                        String info = (String) msg.obj;
                        if (!TextUtils.isEmpty(info)) {
                            ToastUtil.showToast(getApplicationContext(), info);
                        }
                        setResult(RESULT_CANCELED);
                        finish();
                        break;
                    case 103:
                        ProgressUtils.dismiss();
                        PreferencesUtil.set("login_from", 2);
                        setResult(RESULT_OK);
                        finish();
                        break;
                    default:
                        break;
                }
                // Returning false leaves the message unconsumed, as Handler.Callback defines.
                return false;
            }
        });
        mPlatformValue = getIntent().getStringExtra("platform_key");
        mWxAppId = getIntent().getStringExtra("wx_app_id");
        mQQAppId = getIntent().getStringExtra("qq_app_id");
        mTwitterId = getIntent().getStringExtra("twitter_key");
        mTwitterSecret = getIntent().getStringExtra("twitter_secret");

        mInstagramClineId = getIntent().getStringExtra("instagram_id");
        mInstagramClintSecret = getIntent().getStringExtra("instagram_secret");
        mInstagramUrl = getIntent().getStringExtra("instagram_uri");


        mLoginManager = SocialLoginManager.create(this, getBaseContext(), mHandler);

        // The key is stored even when it is null or empty; in that case onResume cancels the
        // screen.
        PreferencesGlobalUtil.set("platform_key", mPlatformValue);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs when the user comes back from another screen, so the manager's state
        // decides what happens. State 0 begins a login, state 1 finishes, and any other state
        // leaves the activity open unchanged.
        switch (mLoginManager.getLoginState()) {
            case 0:
                if (TextUtils.isEmpty(mPlatformValue)) {
                    setResult(RESULT_CANCELED);
                    finish();
                } else {
                    // A value that matches no case starts nothing and sets no result, so the
                    // activity stays open.
                    switch (mPlatformValue) {
                        case "social_facebook":
                            mLoginManager.facebookLogin();
                            UmengHelper.event(this, "event_login_fb");
                            break;
                        case "social_twitter":
                            twitterLogin();
                            UmengHelper.event(this, "event_login_tw");
                            break;
                        case "social_wechat":
                            wxLogin();
                            UmengHelper.event(this, "event_login_wechat");
                            break;
                        case "social_qq":
                            qqLogin();
                            UmengHelper.event(this, "event_login_qq");
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 1:
                finish();
                break;
        }
    }

    private void twitterLogin() {
        mLoginManager.twitterLogin(mTwitterId, mTwitterSecret);
    }

    private void qqLogin() {
        mLoginManager.qqLogin(mQQAppId);
    }

    private void wxLogin() {
       mLoginManager.wxLogin(mWxAppId);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        SocialLoginManager.create(this, this, mHandler).release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // While the manager reports a Facebook login, every result goes to its callback manager
        // first, before the request-code checks below.
        if (mLoginManager.isFacebookLogin && mLoginManager.getCallbackManager() != null) {
            mLoginManager.getCallbackManager().onActivityResult(requestCode, resultCode, data);
        }
        // Request code 1 reaches onLoginResult whatever the result code is. Request code 11101
        // reaches onLoginData only with RESULT_OK.
        if (requestCode == 1) {
            mLoginManager.onLoginResult(resultCode, data);
        }

        if (requestCode == 11101 && resultCode == RESULT_OK) {
            mLoginManager.onLoginData(data);
        }
    }
}

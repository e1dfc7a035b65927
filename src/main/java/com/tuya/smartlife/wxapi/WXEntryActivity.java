/*
 * Receives WeChat SDK callbacks. On create and on each new intent, it builds an IWXAPI from the
 * app key theme attribute and hands it the intent, with this activity as the event handler.
 * Results come back through onResp. Any error code shows a toast and closes the screen. A
 * successful auth response that carries the expected state passes its code to a lazily created
 * social login manager.
 */
package com.tuya.smartlife.wxapi;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.calverex.smart.R;
import com.calverex.stencil.base.activity.BaseActivity;

import unnamed.SocialLoginManager;

/**
 * 微信 回调
 */

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    public static final String TAG = "WXEntryActivity";

    /**
     * Rebuilt on every initData call, so each intent is handled by a fresh instance.
     */
    private IWXAPI api;
    private SocialLoginManager socialLoginManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    private void initData() {
        final int[] attrs = new int[]{R.attr.wechat_app_key};
        // Reads the app key from the theme's wechat_app_key attribute; the TypedArray is recycled
        // once the string is copied out.
        TypedArray ta = obtainStyledAttributes(attrs);
        String wcAppKey = ta.getString(0);
        ta.recycle();
        api = WXAPIFactory.createWXAPI(this, wcAppKey, false);
        // Dispatches the intent to onReq or onResp on this activity.
        api.handleIntent(getIntent(), this);
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        initLoginResult(resp);
    }

    private void initLoginResult(BaseResp resp) {
        String result;
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = getString(R.string.login_failed);
                break;
            case BaseResp.ErrCode.ERR_OK:
                result = getString(R.string.login_success);
                break;
            default:
                result = getString(R.string.login_denied);
                break;
        }
        // Any non-zero code, a user cancel included, ends here with its mapped message; only a
        // zero code goes on to the login step.
        if (resp.errCode != 0) {
            Toast.makeText(this, result, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // Exact class match, so only an auth response with the fixed state string starts login;
        // the screen stays open on this path.
        if (resp.getClass().equals(SendAuth.Resp.class)) {
            SendAuth.Resp resp1 = (SendAuth.Resp) resp;
            if (resp1.state.equals("airtake_login_auth")) {
                socialLoginService().login(this, resp1.code);
            }
        }
    }

    /**
     * Created on the first successful response and reused after that.
     */
    private SocialLoginManager socialLoginService() {
        if (socialLoginManager == null) {
            socialLoginManager = SocialLoginManager.create(this, getApplicationContext(), null);
        }
        return socialLoginManager;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent in initData sees the new one.
        setIntent(intent);
        initData();
    }
}

/*
 * Receives results from the WeChat Open SDK and acts on them by response type. initData reads the
 * app key from the theme, creates and registers the IWXAPI, and hands it the launching intent.
 * onNewIntent reuses that same api, so it relies on onCreate having run first. The SDK then calls
 * onResp. A successful auth response with the expected state starts a WeChat login, and a failed
 * one shows a toast and finishes. A mini-program response is posted on the event bus, and a share
 * response is routed as a mall action; both of these finish the activity.
 */
package com.tuya.smart.wxapi;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.calverex.smart.pushcenter.R;

import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.smart.api.router.UrlBuilder;
import unnamed.SocialLoginManager;
import com.calverex.smart.api.router.UrlRouter;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    public static final String TAG = "WXEntryActivity";
    /**
     * Created in initData and reused by onNewIntent; it is null until onCreate has run.
     */
    private IWXAPI api;
    /**
     * Built on first use by socialLoginService and then kept for the life of this activity.
     */
    private SocialLoginManager socialLoginManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(92460);
        super.onCreate(savedInstanceState);
        initData();
        AppMethodBeat.o(92460);
    }

    private void initData() {
        AppMethodBeat.i(92461);
        // The key comes from the wechat_app_key theme attribute, and the TypedArray is recycled as
        // soon as index 0 has been read.
        TypedArray arr = obtainStyledAttributes(new int[]{R.attr.wechat_app_key});
        String appKey = arr.getString(0);
        arr.recycle();
        api = WXAPIFactory.createWXAPI(this, appKey, false);
        api.registerApp(appKey);
        // Passes the launching intent to the SDK, which reports back to this handler through onReq
        // or onResp.
        api.handleIntent(getIntent(), this);
        AppMethodBeat.o(92461);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp br) {
        AppMethodBeat.i(92462);
        // Any other response type is ignored, and the activity is not finished for it here.
        switch (br.getType()) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                initLoginResult(br);
                break;
            case ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM:
                // The QQ Music authorizing mini program's answer goes to the QQ Music plug-in.
                com.calverex.smart.sdk.ThingBaseSdk.getEventBus().post(new com.calverex.smart.plugin.tuniqqmusicmanager.WechatAuthEvent(
                        ((com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram.Resp) br).extMsg));
                finish();
                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                responseShare(br);
                finish();
                break;
        }
        AppMethodBeat.o(92462);
    }

    private void responseShare(BaseResp br) {
        AppMethodBeat.i(92463);
        UrlBuilder builder = new UrlBuilder(getApplicationContext(), "mall_action");
        Bundle bundle = new Bundle();
        bundle.putString("action", "response_wx_share");
        bundle.putInt("share_data", br.errCode);
        builder.putExtras(bundle);
        UrlRouter.execute(builder);
        AppMethodBeat.o(92463);
    }

    /**
     * Maps errCode to a message, for example ERR_USER_CANCEL to message_cancle and any unknown
     * code to message_failure. Only a non-OK code shows that message as a toast and finishes. On
     * ERR_OK the activity stays open.
     */
    private void initLoginResult(BaseResp br) {
        AppMethodBeat.i(92464);
        String result = "";
        switch (br.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = getString(R.string.message_success);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = getString(R.string.message_cancle);
                break;
            default:
                result = getString(R.string.message_failure);
                break;
        }
        if (br.errCode != BaseResp.ErrCode.ERR_OK) {
            Toast.makeText(this, result, Toast.LENGTH_LONG).show();
            finish();
            // The early return needs its own exit mark so the trace entry and exit calls stay
            // paired.
            AppMethodBeat.o(92464);
            return;
        }
        // Uses an exact class match, so a subclass of SendAuth.Resp would not pass. The login
        // starts only when the state is airtake_login_auth.
        if (br.getClass().equals(SendAuth.Resp.class)) {
            SendAuth.Resp resp = (SendAuth.Resp) br;
            String state = resp.state;
            String authCode = resp.code;

            if (state.equals("airtake_login_auth")) { //微信授权登录
                socialLoginService().loginWithWechat(this, authCode);
            }
        }
        AppMethodBeat.o(92464);
    }
    private SocialLoginManager socialLoginService() {
        AppMethodBeat.i(92465);
        if (socialLoginManager == null) {
            // Created with this activity, the application context and a null third argument.
            socialLoginManager = SocialLoginManager.getInstance(this,getApplicationContext(), null);
        }
        SocialLoginManager socialLoginManager1 = socialLoginManager;
        AppMethodBeat.o(92465);
        return socialLoginManager1;
    }
    @Override
    public void onNewIntent(Intent intent) {
        AppMethodBeat.i(92466);
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see the newest one, and then
        // hands it to the same api.
        setIntent(intent);
        api.handleIntent(intent, this);
        AppMethodBeat.o(92466);
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public boolean isDefaultScreenOrientation() {
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Forwards focus changes to the method tracer.
        AppMethodBeat.at(this, hasFocus);
    }
}

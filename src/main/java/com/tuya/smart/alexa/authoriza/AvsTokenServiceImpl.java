/*
 * Runs an authorization-code flow. getAuthInfoCode reads redirect_uri, response_type, client_id
 * and scope_data from the authorize URL, keeps the first two and the check flag in fields, and
 * opens a web view activity on that URL. Redirect URLs come back as AuthorizeCallBackModel events
 * on the SDK event bus; onEvent filters them and hands them to the stored RedirectCallBack. Token
 * exchange, lookup, saving and sign-out are forwarded to AvsTokenManager and SignOutManager, and
 * their TokenData results are copied into TokenResponse for the caller. onCreate must have run for
 * events to reach onEvent.
 */
package com.tuya.smart.alexa.authoriza;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.alexa.authoriza.bean.TokenData;
import com.tuya.smart.alexa.authoriza.bean.TokenRequest;
import com.tuya.smart.alexa.authorize.api.AvsTokenService;
import com.tuya.smart.alexa.authorize.api.bean.AuthorizeCallBackModel;
import com.tuya.smart.alexa.authorize.api.bean.AuthorizeFinishModel;
import com.tuya.smart.alexa.authorize.api.bean.TokenResponse;
import com.tuya.smart.alexa.webview.AuthorizeWebViewActivity;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sdk.ThingSdk;

import java.net.URLDecoder;

import unnamed.SignOutManager;

public class AvsTokenServiceImpl extends AvsTokenService {

    /**
     * These four fields hold state for the latest getAuthInfoCode call only. A new call overwrites
     * all of them, so later redirects are matched against the newest values. redirectCallBack is
     * also cleared in onDestroy.
     */
    public RedirectCallBack redirectCallBack;
    public String redirectUri;
    public String responseType;
    public boolean checkRedirectUri;

    public static String getQueryParam(String url, final String key) {
        String result = "";
        String param = url.substring(url.indexOf("?") + 1);
        String[] paramArr = param.split("&");
        for (String value : paramArr) {
            if (value.contains(key)) {
                result = value.replace(key + "=", "");
                break;
            }
        }
        return result;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        L.i("avs-web-authorize", "AvsTokenServiceImpl onCreate");
        // Registering lets the bus deliver AuthorizeCallBackModel events to onEvent; onDestroy
        // undoes it.
        ThingSdk.getEventBus().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.i("avs-web-authorize", "AvsTokenServiceImpl onDestroy");
        ThingSdk.getEventBus().unregister(this);
        redirectCallBack = null;
    }

    public void onEvent(AuthorizeCallBackModel authorizeCallBackModel) {
        // Rejects events that arrive before getAuthInfoCode or after onDestroy. It also rejects a
        // null URL, which getQueryParam would dereference.
        if (redirectCallBack == null || authorizeCallBackModel.getUrl() == null) {
            L.e("avs-web-authorize", "AvsTokenServiceImpl mRedirectCallBack is null");
            return;
        }
        String redirectUrl = authorizeCallBackModel.getUrl();
        String code = getQueryParam(redirectUrl, responseType);
        if (checkRedirectUri) {
            if (!TextUtils.isEmpty(code) && redirectUrl.startsWith(redirectUri)) {
                String message = "AuthorizeCallBackModel code: " + code;
                redirectCallBack.onRedirect(authorizeCallBackModel);
            }
        } else {
            redirectCallBack.onRedirect(authorizeCallBackModel);
        }
    }


    @Override
    public void finishAuthorize() {
        // Posts an empty AuthorizeFinishModel; any subscriber of that type on the bus receives it,
        // and no field here changes.
        ThingSdk.getEventBus().post(new AuthorizeFinishModel());
    }

    /**
     * 跳转 webView 获取 code
     *
     * @param activity
     * @param url
     * @param checkRedirectUri 是否校验授权返回重定向地址合法性
     */
    @Override
    public void getAuthInfoCode(Context activity, String url, boolean checkRedirectUri, RedirectCallBack redirectCallBack) {
        L.i("avs-web-authorize", "getAuthInfoCode url: " + url);
        //原页面的Url是传过来值
        redirectUri = Uri.decode(getQueryParam(url, "redirect_uri"));
        responseType = getQueryParam(url, "response_type");
        saveProductIdFromScope(url);
        String clientId = Uri.decode(getQueryParam(url, "client_id"));
        this.checkRedirectUri = checkRedirectUri;
        L.i("avs-web-authorize", "AvsTokenServiceImpl getAuthInfoCode redirectUri:" + redirectUri + ", responseType:" + responseType + ", clientId: " + clientId);
        L.i("avs-web-authorize", "AvsTokenServiceImpl getScope:" + getQueryParam(url, "scope_data"));
        Intent intent = new Intent(activity, AuthorizeWebViewActivity.class);
        intent.putExtra("Uri", url);
        // Needed because the Context passed in need not be an Activity, and Android requires a
        // new-task flag to start an activity from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        // The callback is assigned after the launch; until this line runs, onEvent ignores
        // incoming events.
        this.redirectCallBack = redirectCallBack;
    }

    /**
     * URL-decodes scope_data and parses it as JSON, then stores alexa:all.productID in preferences
     * under "product_id" plus productInstanceAttributes.deviceSerialNumber. Example: productID
     * "P1" with serial "S9" writes key "product_idS9" = "P1". A missing parameter, bad JSON or an
     * absent object throws inside the try and is only printed, so nothing is saved.
     */
    public final void saveProductIdFromScope(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            String scope = getQueryParam(url, "scope_data");
            scope = URLDecoder.decode(scope, "UTF-8");
            JSONObject scopeObject = JSON.parseObject(scope);
            JSONObject alexaAll = scopeObject.getJSONObject("alexa:all");
            String productId = alexaAll.getString("productID");
            JSONObject productInstanceAttributes = alexaAll.getJSONObject("productInstanceAttributes");
            String deviceSerialNumber = productInstanceAttributes.getString("deviceSerialNumber");
            L.i("avs-web-authorize", "productID: " + productId + ", deviceSerialNumber:" + deviceSerialNumber);
            PreferencesUtil.set("product_id" + deviceSerialNumber, productId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getAuthInfoWithDevId(final String devId, final AuthorizationCallBack callBack) {
        L.i("avs-web-authorize", "AvsTokenServiceImpl getAuthInfoWithDevId");
        // Only the four token fields are copied: client_id and client_code are dropped, and
        // from_type keeps -1. A null TokenData is reported as a failure, and the callback receives
        // the devId that the manager reports.
        AvsTokenManager.getToken(devId, new AvsTokenManager.TokenResponseCallback() {
            @Override
            public void onSuccess(String devId, TokenData response, boolean codeInfo) {
                if (response != null) {
                    TokenResponse tokenResponse = new TokenResponse();
                    tokenResponse.access_token = response.access_token;
                    tokenResponse.expires_in = response.expires_in;
                    tokenResponse.refresh_token = response.refresh_token;
                    tokenResponse.token_type = response.token_type;

                    callbackSuccess(devId, callBack, tokenResponse);
                } else {
                    callbackFailure(devId, callBack, "response is null");
                }
            }

            @Override
            public void onFailure(String devId, String msg) {
                callbackFailure(devId, callBack, msg);
            }
        });
    }

    @Override
    public void saveAuthInfo(final String devId, TokenResponse authInfo) {
        AvsTokenManager.saveTokens(devId, authInfo);
    }


    /**
     * 根据获取的 code 换取 token
     *
     * @param authCode
     * @param clientId
     * @param redirectUri
     * @param devId
     * @param callBack
     */
    @Override
    public void setAuthInfoWithCode(String authCode, String clientId, String clientSecret,
                                    String redirectUri, String devId, final AuthorizationCallBack callBack) {
        // In the callback below, devId is the callback's own parameter, which shadows this
        // method's devId.
        TokenRequest mTokenRequest = new TokenRequest();
        mTokenRequest.authCode = authCode;
        mTokenRequest.clientId = clientId;
        mTokenRequest.redirectUri = redirectUri;
        mTokenRequest.clientSecret = clientSecret;
        mTokenRequest.devId = devId;
        L.i("avs-web-authorize", "setAuthInfoWidthCode: devId=" + devId + ", clientId=" + clientId + ", redirectUri=" + redirectUri);
        AvsTokenManager.requestAccessToken(mTokenRequest, new AvsTokenManager.TokenResponseCallback() {
            @Override
            public void onSuccess(String devId, TokenData response, boolean codeInfo) {
                if (response != null) {
                    TokenResponse tokenResponse = new TokenResponse();
                    tokenResponse.access_token = response.access_token;
                    tokenResponse.expires_in = response.expires_in;
                    tokenResponse.refresh_token = response.refresh_token;
                    tokenResponse.token_type = response.token_type;
                    callbackSuccess(devId, callBack, tokenResponse);
                } else {
                    callbackFailure(devId, callBack, "response is null");
                }

            }

            @Override
            public void onFailure(String devId, String msg) {
                callbackFailure(devId, callBack, msg);
            }
        });
    }

    /**
     * Both callback helpers do nothing when callBack is null, so a caller may pass null to ignore
     * the result.
     */
    public final void callbackFailure(String devId, final AuthorizationCallBack callBack, String msg) {
        if (callBack != null) {
            callBack.onFailure(devId, msg);
        }
    }

    public final void callbackSuccess(String devId, final AuthorizationCallBack callBack, final TokenResponse tokenResponse) {
        if (callBack != null) {
            callBack.onSuccess2(devId, tokenResponse);
        }
    }

    @Override
    public void signOut(String devId, final SignOutCallBack callBack) {
        SignOutManager.signOut(devId, callBack);
    }

}

package com.tuya.smart.alexa.authorize.api;

import android.content.Context;

import com.tuya.smart.alexa.authorize.api.bean.AuthorizeCallBackModel;
import com.tuya.smart.alexa.authorize.api.bean.TokenResponse;

import com.calverex.smart.api.service.MicroService;

/**
 * Service contract for Alexa account authorization: getting a code in a web view, exchanging or
 * loading tokens per device, and signing out.
 */
public abstract class AvsTokenService extends MicroService {

    /**
     * 设置 token
     *
     * @param authCode    授权返回的 code
     * @param clientId    clientId
     * @param redirectUri redirectUri
     * @param clientSecret
     * @param devId       devId
     * @param callBack    授权回调
     */
    public abstract void setAuthInfoWithCode(String authCode, String clientId, String clientSecret, String redirectUri,
                                             String devId, AuthorizationCallBack callBack);

    /**
     * 获取授权 code
     *
     * @param context          context
     * @param url              授权url
     * @param checkRedirectUri 是否校验重定向url
     * @param redirectCallBack 授权回调
     */
    public abstract void getAuthInfoCode(Context context, String url, boolean checkRedirectUri, RedirectCallBack redirectCallBack);

    /**
     * Gets the whole redirect model, not only the extracted code. The receiver parses what it
     * needs.
     */
    public interface RedirectCallBack {
        void onRedirect(AuthorizeCallBackModel callBackModel);
    }

    /**
     * 通过 devId 获取数据
     *
     * @param devId    devId
     * @param callBack 授权回调
     */
    public abstract void getAuthInfoWithDevId(String devId, final AuthorizationCallBack callBack);


    /**
     * 保存授权信息
     *
     * @param devId    devId
     * @param response response
     */
    public abstract void saveAuthInfo(String devId, TokenResponse response);


    /**
     * 退出亚马逊
     *
     * @param devId
     * @param callBack
     */
    public abstract void signOut(String devId, SignOutCallBack callBack);

    //完成授权 退出授权页面
    public abstract void finishAuthorize();

    public interface SignOutCallBack {
        void onSuccess(String devId);

        void onFailure(String devId, String code);

    }

    /**
     * Exactly one of these is called per request, with the same devId that was passed in.
     */
    public interface AuthorizationCallBack {
        void onSuccess2(String devId, TokenResponse tokenResponse);

        void onFailure(String devId, String msg);
    }
}

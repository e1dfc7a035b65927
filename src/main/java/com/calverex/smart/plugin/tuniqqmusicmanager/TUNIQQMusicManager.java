/*
 * Hands out an app key and an OpenIDHelper-encrypted timestamp, starts authorization by
 * ThirdPartyType, and turns encrypted token strings into QQMusicAuthResult objects. Results reach
 * the container in one of two ways: through the success and error callbacks
 * (parseQQMusicAuthResult and the QQMusic route), or as a TUNIEventBus post from onEvent. onEvent
 * is called by the SDK event bus only because the constructor registers the instance, and
 * onContainerDestroy must undo that registration. Both parsing paths receive expireTime in seconds
 * and store it in milliseconds.
 */
package com.calverex.smart.plugin.tuniqqmusicmanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniqqmusicmanager.bean.QQMusicAuthParams;
import com.calverex.smart.plugin.tuniqqmusicmanager.bean.QQMusicAuthResult;
import com.calverex.smart.plugin.tuniqqmusicmanager.bean.QQMusicAuthResultParseParam;
import com.calverex.smart.plugin.tuniqqmusicmanager.bean.QQMusicQQMiniProgramAuthParams;
import com.calverex.smart.plugin.tuniqqmusicmanager.bean.ThirdPartyType;
import com.calverex.smart.sdk.ThingBaseSdk;

import org.json.JSONException;
import org.json.JSONObject;

public class TUNIQQMusicManager extends ThingBaseUniPlugin implements ITUNIQQMusicManagerSpec {

    public TUNIQQMusicManager(TUNIContext TUNIContext) {
        super(TUNIContext);
        // Registers this instance so the SDK event bus can call onEvent; onContainerDestroy
        // unregisters it.
        ThingBaseSdk.getEventBus().register(this);
    }

    /**
     * Takes the app key from the loginPromptText string resource, or from verifyPromptText when
     * that is empty. The encryptString is made by encrypting the current time in milliseconds. The
     * error callback is never used.
     */
    public  void getQQMusicQQMiniProgramAuthParams(ITUNIChannelCallback<ThingPluginResult<QQMusicQQMiniProgramAuthParams>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        QQMusicQQMiniProgramAuthParams result = new QQMusicQQMiniProgramAuthParams();
        String appId = getActivity().getString(R.string.loginPromptText);
        if(TextUtils.isEmpty(appId)){
            appId = getActivity().getString(R.string.verifyPromptText);
        }
        result.qqMusicAppKey = appId;
        String encryptString = OpenIDHelper.encrypt(String.valueOf(System.currentTimeMillis()));
        result.encryptString = encryptString;
        TUNIResultUtil.sendSuccessData(success, result);
    }
    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        ThingBaseSdk.getEventBus().unregister(this);
    }

    /**
     * 接收微信返回
     */
    public void onEvent(WechatAuthEvent event) {
        // A null decrypt result or JSON lacking any of the three keys ends the handler silently,
        // so nothing is posted.
        String openTokenString = OpenIDHelper.decrypt(event.getExtraData());
        L.e("TUNIQQMusicManager--extraData",event.getExtraData());
        if (openTokenString == null) return;
        String openId;
        String openToken;
        long expireTime;
        try {
            JSONObject jsonObject = new JSONObject(openTokenString);
            openId = jsonObject.getString("openId");
            openToken = jsonObject.getString("openToken");
            expireTime = jsonObject.getLong("expireTime");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        QQMusicAuthResult res = new QQMusicAuthResult();
        res.openId = openId;
        res.openToken = openToken;
        // Seconds to milliseconds, e.g. an expireTime of 7200 becomes 7200000.
        res.expireTime = expireTime * 1000;
        onWechatAuthAgentEvent(res);
    }

    public void onWechatAuthAgentEvent(QQMusicAuthResult result) {
        // Without a container context there is nowhere to post, so the result is dropped.
        if (getUniContext() != null) {
            TUNIEventBus.postData(getUniContext(), "TUNIQQMusicManager.onWechatAuthAgentEvent", result);
        }
    }

    /**
     * Checks the input in order: empty string, decryption, JSON with sign, nonce, openId,
     * openToken and expireTime, then OpenIDHelper.verifySign on sign and nonce. Each failure goes
     * to error as INCORRECT_PARAM with its own message, and success is called only after every
     * check passes.
     */
    public void parseQQMusicAuthResult(@NonNull QQMusicAuthResultParseParam param, ITUNIChannelCallback<ThingPluginResult<QQMusicAuthResult>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if(TextUtils.isEmpty(param.encryptString)){
            TUNIResultUtil.sendPluginErrorWithMsg(error,TUNIPluginError.INCORRECT_PARAM,"encryptString is empty");
            return;
        }
        // A null decrypt result is reported through the error callback.
        String openTokenString  = OpenIDHelper.decrypt(param.encryptString);
        if (openTokenString == null) {
            TUNIResultUtil.sendPluginErrorWithMsg(error,TUNIPluginError.INCORRECT_PARAM,"decrypt error");
            return ;
        }
        String sign;
        String nonce;
        String openId;
        String openToken;
        long expireTime;
        try {
            JSONObject jsonObject = new JSONObject(openTokenString);
            sign = jsonObject.getString("sign");
             nonce = jsonObject.getString("nonce");
            openId = jsonObject.getString("openId");
            openToken = jsonObject.getString("openToken");
            expireTime = jsonObject.getLong("expireTime");
        } catch (JSONException e) {
            TUNIResultUtil.sendPluginErrorWithMsg(error,TUNIPluginError.INCORRECT_PARAM,"json error");
            return ;
        }
        // Same unit conversion as onEvent, e.g. 3600 becomes 3600000.
        expireTime = expireTime * 1000;
        if(!OpenIDHelper.verifySign(sign,nonce)){
            TUNIResultUtil.sendPluginErrorWithMsg(error,TUNIPluginError.INCORRECT_PARAM,"check QM sign error");
            return;
        }
        QQMusicAuthResult result = new QQMusicAuthResult();
        result.openId = openId;
        result.openToken = openToken;
        result.expireTime = expireTime;
        TUNIResultUtil.sendSuccessData(success, result);
    }

    /**
     * The QQMusic route hands both callbacks to QQMusicAuthAgent. The Wechat route only launches
     * the mini program and calls neither callback; its outcome arrives later as a WechatAuthEvent,
     * which onEvent posts as a container event.
     */
    @WorkerThread
    public void qqMusicAuth(@NonNull QQMusicAuthParams param, ITUNIChannelCallback<ThingPluginResult<QQMusicAuthResult>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        switch (param.type) {
            case ThirdPartyType.QQMusic:
                new QQMusicAuthAgent(getContext(), success, error).start();
                break;
            case ThirdPartyType.QQ:
                break;
            case ThirdPartyType.Wechat:
                WxAuthAgent.launchAuthMiniProgram(getActivity());
                break;
        }
    }
}

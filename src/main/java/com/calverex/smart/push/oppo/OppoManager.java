/*
 * Registers the app with the Heytap push service and forwards the resulting register id to the
 * backend. registerPush passes the app key, secret and resultCallback to
 * HeytapPushManager.register. On code 0, registerThingDevice hands the id to the personal-center
 * plugin's push instance under the channel name "oppo". If Heytap registration fails or the
 * backend rejects the id, fallbackToOtherChannel registers Umeng and XG where their packages exist
 * and they are not yet registered. One lazily created instance holds the callback.
 */
package com.calverex.smart.push.oppo;

import android.content.Context;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.thirdparty.duck.ThirdPartyTool;
import com.calverex.smart.interior.api.IThingPersonalCenterPlugin;
import com.calverex.smart.push.api.CheckPackageExistUtils;
import com.calverex.smart.push.api.RegisterChannels;
import com.tuya.smart.pushcenter.error.PushErrorCodeEnum;
import com.tuya.smart.pushcenter.error.PushExceptionStatHelper;
import com.tuya.smart.pushcenter.track.PushTrackStatHelper;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.HashMap;

/**
 * @des oppo厂商push管理器
 */
public class OppoManager {

    private static final String TAG = "Push-OppoManager";

    private static OppoManager instance;

    /**
     * Synchronized so two threads calling at once cannot both see null and create separate
     * instances; the instance then lives for the process.
     */
    public synchronized static OppoManager getInstance() {
        if (instance == null) {
            instance = new OppoManager();
        }
        return instance;
    }


    public void registerPush(Context context) {
        // The key and secret are read again on each call rather than cached, and go to the Heytap
        // SDK without checks.
        final String APP_KEY = ThirdPartyTool.getString("oppo_app_key");
        final String APP_SECRET = ThirdPartyTool.getString("oppo_app_secret");
        L.i(TAG, "HeytapPushManager.register invoke");
        HeytapPushManager.register(context, APP_KEY, APP_SECRET, resultCallback);
    }

    /**
     * The context argument is not used; unregistering goes through the SDK's static unRegister,
     * and its outcome arrives in onUnRegister.
     */
    public void unregisterPush(Context context) {
        HeytapPushManager.unRegister();
    }

    /**
     * Receives the asynchronous results of the Heytap calls made here; only onRegister drives
     * further work, while the other callbacks log or report statistics.
     */
    private ICallBackResultService resultCallback = new ICallBackResultService() {
        @Override
        public void onRegister(int responseCode, String registerId, String packageName, String data) {

            // Code 0 forwards the id to the backend; any other code is reported as error 110027
            // together with the code and the id, and then other push channels are tried.
            if (responseCode == 0) {
                L.i(TAG, "register success : registerId:" + registerId);
                registerThingDevice(registerId);
            } else {
                L.i(TAG, "register fail : code= " + responseCode + ",  msg= " + registerId);
                HashMap<String, String> lightEventMap = new HashMap<>(4);
                lightEventMap.put("state", String.valueOf(responseCode));
                lightEventMap.put("registerID", registerId);
                PushExceptionStatHelper.statException(PushErrorCodeEnum.ERROR_CODE_110027, lightEventMap);
                fallbackToOtherChannel();
            }
        }

        @Override
        public void onUnRegister(int responseCode, String packageName, String data) {
            if (responseCode == 0) {
                L.i(TAG, "onUnRegister success, ucode=" + responseCode);

            } else {
                L.i(TAG, "onUnRegister fail : code= " + responseCode);
            }
        }

        @Override
        public void onError(int responseCode, String errorMessage, String packageName, String data) {
            L.e(TAG, "onError code : " + responseCode + ", message: " + errorMessage);
            HashMap<String, String> lightEventMap = new HashMap<>(4);
            PushExceptionStatHelper.statException(PushErrorCodeEnum.ERROR_CODE_110027, lightEventMap);
        }

        @Override
        public void onGetPushStatus(int code, int status) {
            // Status counts as ok only when both values are 0; for example, code 0 with status 1
            // logs an error.
            if (code == 0 && status == 0) {
                L.i(TAG, "Push status ok! code=" + code + ",status=" + status);
            } else {
                L.i(TAG, "Push status error! code=" + code + ",status=" + status);
            }
        }

        @Override
        public void onGetNotificationStatus(int code, int status) {
            if (code == 0 && status == 0) {
                L.i(TAG, "onGetNotificationStatus success code=" + code + ",status=" + status);
            } else {
                L.i(TAG, "onGetNotificationStatus fali code=" + code + ",status=" + status);
            }
        }

        @Override
        public void onSetPushTime(int code, String s) {
            L.i(TAG, "SetPushTime code=" + code + ",result:" + s);
        }
    };

    /**
     * oppo注册失败降级处理获取其他SDK的PUSHID
     */
    private void fallbackToOtherChannel() {
        // Each channel is checked on its own. When both the Umeng and XG packages exist and
        // neither is registered, both get registered, Umeng first; a channel that is already
        // registered is skipped.
        boolean hasUmeng = CheckPackageExistUtils.isUmengExist();
        boolean hasXg = CheckPackageExistUtils.isXgExist();
        //推送统计，降级选取umeng，动态注册umeng
        if (!CheckPackageExistUtils.isUmengRegistered() && hasUmeng) {
            L.i(TAG, "------------Downgrade select umeng ---------");
            RegisterChannels.registUmeng();

        }
        //推送统计，降级选取xg，动态注册xg
        if (!CheckPackageExistUtils.isXgRegistered() && hasXg) {
            L.i(TAG, "------------Downgrade select xg ---------");
            //注册信鸽
            RegisterChannels.registXG();

        }
    }


    /**
     * Sends the register id to the backend through the personal-center plugin. When that plugin
     * service is absent, nothing happens and no fallback runs.
     */
    private void registerThingDevice(final String registerId) {

        IThingPersonalCenterPlugin thingPersonalCenterPlugin = PluginManager.service(IThingPersonalCenterPlugin.class);
        if (thingPersonalCenterPlugin != null) {
            thingPersonalCenterPlugin.getPushInstance().registerDevice(registerId, "oppo", new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    L.e(TAG, "register device failed" + code + "   " + error);
                    //注册失败 切换渠道
                    L.e(TAG, "registerDevice error, use other channel");
                    // A backend rejection takes the same fallback path as a failed Heytap
                    // registration, so the device can still get a push id from another channel.
                    fallbackToOtherChannel();
                }

                @Override
                public void onSuccess() {
                    L.i(TAG, "------ register device to thing success --");
                    // The registration is tracked only after the backend accepts the id, tagged
                    // with the channel name "oppo".
                    PushTrackStatHelper.trackRegister(registerId,"oppo");
                }
            });

        }

    }
}

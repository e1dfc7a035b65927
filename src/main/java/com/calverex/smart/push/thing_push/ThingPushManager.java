/*
 * Registers this device on the tuya push channel and relays incoming messages. registerPush builds
 * a token of the form mb/uid/deviceID and registers it with the personal-center plugin's push
 * instance under the channel name "tuya". Only after that succeeds does it attach pushDataCallback
 * as the message listener and track the registration. Each message received reports a statistics
 * event and is passed to PushCenterService for parsing. unregisterPush tears the push instance
 * down with onDestroy.
 */
package com.calverex.smart.push.thing_push;

import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.PhoneUtil;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.PushCenterService;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.interior.api.IThingPersonalCenterPlugin;
import com.calverex.smart.interior.api.IThingUserPlugin;
import com.tuya.smart.pushcenter.track.PushTrackStatHelper;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.push.ThingPushBean;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

/**
 * @des tuya通道注册调用处理
 */
class ThingPushManager {

    private static final String TAG = "Push-ThingPushManager";

    /**
     * 注册tuya厂商推送通道
     */
    public static void registerPush() {
        String pushToken = generatePushToken();
        if (!TextUtils.isEmpty(pushToken)) {
            final IThingPersonalCenterPlugin thingPersonalCenterPlugin = PluginManager.service(IThingPersonalCenterPlugin.class);
            if (thingPersonalCenterPlugin != null) {
                // A failed registration is only logged; unlike the OPPO path, there is no fallback
                // to another channel.
                thingPersonalCenterPlugin.getPushInstance().registerDevice(pushToken, "tuya", new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        L.e(TAG, "registerDevice error: " + code + "   " + error);

                    }

                    @Override
                    public void onSuccess() {
                        L.i(TAG, "registerDevice success");
                        // The listener is bound to the same token that was just registered, so
                        // messages flow only once the backend has accepted it.
                        thingPersonalCenterPlugin.getPushInstance().registerThingPushListener(pushToken, pushDataCallback);
                        PushTrackStatHelper.trackRegister(pushToken, "tuya");
                    }
                });
            }

        }
    }

    /**
     * token生成规则: "mb/" + uid + "/" + deviceID
     */
    private static String generatePushToken() {
        String deviceID = PhoneUtil.getDeviceID(FenriRaNetWork.mAppContext);
        IThingUserPlugin userPlugin = PluginManager.service(IThingUserPlugin.class);
        String uid = null;
        if (userPlugin != null) {
            User user = userPlugin.getUserInstance().getUser();
            // A logged-out state with no user gives an empty uid, so for device id D the token
            // becomes mb//D.
            uid = user != null ? user.getUid() : "";
        }
        String pushToken = "mb/" + uid + "/" + deviceID;
        L.i(TAG, "Genetor pushtoken: " + pushToken);
        return pushToken;
    }



    /**
     * Calls onDestroy on the plugin's push instance; nothing here clears the listener or the token
     * separately.
     */
    public static void unregisterPush() {
        L.i(TAG, "unRegisterThingPush");
        IThingPersonalCenterPlugin thingPersonalCenterPlugin = PluginManager.service(IThingPersonalCenterPlugin.class);
        if (thingPersonalCenterPlugin != null) {
            thingPersonalCenterPlugin.getPushInstance().onDestroy();
        }
    }

    /**
     * A single static listener that serves every registration made by registerPush.
     */
    static IThingDataCallback<ThingPushBean> pushDataCallback = new IThingDataCallback<ThingPushBean>() {

        @Override
        public void onSuccess(ThingPushBean thingPushBean) {
           L.i(TAG,"registerThingPushListener success");
            //上报统计事件
            StatService statService = MicroContext.getServiceManager()
                    .findService(StatService.class.getName());
            // The event carries the message id and its t value, and is skipped when the stat
            // service is missing or the bean is null.
            if (statService != null&&thingPushBean!=null) {
                Map<String, String> map = new HashMap<>(2);
                map.put("msgId",thingPushBean.getMsgId());
                map.put("t",thingPushBean.getT());
                statService.event("59380e480d54a067e1a164ea90f45d37", map);
            }
            // Parsing does not depend on the statistics step above, so a missing stat service does
            // not stop the message from reaching the push center.
            PushCenterService pushCenterService = MicroServiceManager.getInstance().findService(PushCenterService.class.getName());
            if (pushCenterService != null && thingPushBean != null) {
                pushCenterService.parseThingPushBean(thingPushBean);
            }
        }
        @Override
        public void onError(String s, String s1) {
            // Listener errors are only logged; no retry or re-registration follows.
            L.i(TAG,"registerThingPushListener onError");
        }
    };

}

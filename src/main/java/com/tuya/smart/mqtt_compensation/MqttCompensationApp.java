/*
 * Receives compensation messages pushed over MQTT and forwards their parsed content to the push
 * center. A route call with action "register" registers this object as the MQ push listener
 * through the personal center plugin. invokeEvent starts a fresh CompensationWorker on a login
 * event and stops it on logout. onResult drops a message when the other push channel is selected
 * and no activity is on top, or when the user is logged out. Otherwise it parses the message link
 * into a PushBean and posts it with the source "mqtt".
 */
package com.tuya.smart.mqtt_compensation;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.PushCenterService;
import com.calverex.smart.api.bean.PushBean;
import com.calverex.smart.interior.api.IThingPersonalCenterPlugin;
import com.calverex.smart.personalcenter.api.PersonalService;
import com.tuya.smart.pushcenter.utils.PushUtil;
import com.tuya.smart.sdk.api.ITuyaGetBeanCallback;
import com.tuya.smart.sdk.api.ITuyaPush;
import com.tuya.smart.sdk.bean.push.MQCompensationBean;

import com.calverex.smart.api.module.ModuleApp;
import unnamed.CompensationWorker;
import unnamed.DebugConfig;
import com.calverex.smart.utils.ActivityStackUtil;
import com.calverex.smart.android.base.utils.PreferencesUtil;

import com.calverex.smart.api.service.MicroServiceManager;

public class MqttCompensationApp extends ModuleApp implements ITuyaGetBeanCallback<MQCompensationBean> {

    /**
     * Null until the first login event. The reference is kept after a logout stop, so a later
     * login can safely stop it again before replacing it.
     */
    public CompensationWorker compensationWorker = null;


    /**
     * Reads a stored flag; the log in onResult describes the true case as FCM.
     */
    public final boolean isPushChannelSelected() {
        return PreferencesUtil.getBoolean("push_chanel_select");
    }

    @Override
    public void onResult(MQCompensationBean messageBean) {

        // A null top activity is treated as the app being in the background. In that case nothing
        // is posted from MQTT.
        if (isPushChannelSelected() && ActivityStackUtil.getTopActivity() == null) {
            L.i("MqttCompensationApp", "is Fcm and is in background");
            return;
        }

        PersonalService personalService = (PersonalService) MicroServiceManager.getInstance().findService(PersonalService.class.getName());
        // Only an explicit logged-out state drops the message. If the service is not found,
        // processing continues.
        if (personalService != null && !personalService.checkLoginState()) {
            return;
        }

        String link = messageBean.getLink();
        String compensateType = messageBean.getType();
        String linkMessage = "onResult link:" + link;
        String typeMessage = "onResult type:" + compensateType;
        L.i("MqttCompensationApp", "onResult timestamp:" + messageBean.getTimeStamp());
        // A link that does not parse into a PushBean is dropped without further action.
        PushBean pushBean = PushUtil.parseMessage(link);
        if (pushBean != null) {
            String pushBeanMessage = "onResult push bean:" + pushBean.toString();
            // Prefixes the ct field so that the source shows; for example, "abc" becomes "mqtt
            // abc".
            if (DebugConfig.enabled) {
                pushBean.setCt("mqtt " + pushBean.getCt());
            }
            ((PushCenterService) MicroServiceManager.getInstance().findService(PushCenterService.class.getName())).onPostData(pushBean, "mqtt");
        }
    }

    public final void registerPushListener() {
        // If the plugin or push instance is null, registration is skipped without error, so a
        // later route call can try again.
        IThingPersonalCenterPlugin centerPlugin = PluginManager.service(IThingPersonalCenterPlugin.class);
        if (centerPlugin != null) {
            ITuyaPush tuyaPush = centerPlugin.getPushInstance();
            if (tuyaPush != null) {
                tuyaPush.registerMQPushListener(this);
            }
        }
    }


    @Override
    public void invokeEvent(String event, Bundle bundle) {
        // Events other than this one are ignored, and the bundle is only read for this event.
        if (TextUtils.equals(event, "global_user_event")) {
            // Bundle.getBoolean returns false for a missing key, so a bundle without "login" is
            // handled as a logout.
            if (bundle.getBoolean("login")) {
                // A second login stops the previous worker before replacing the reference.
                if (compensationWorker != null) {
                    compensationWorker.stop();
                }
                compensationWorker = new CompensationWorker();
                compensationWorker.start();
            } else {
                if (compensationWorker != null) {
                    compensationWorker.stop();
                }
            }
        }
    }

    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        // The bundle must carry an action: getString returns null when the key is missing, and a
        // switch on a null String throws NullPointerException.
        String action = bundle.getString("action");
        // Only "register" has an effect; any other action is ignored.
        switch (action) {
            case "register": {
                registerPushListener();
                break;
            }
            default:
                break;
        }
    }
}

/*
 * Receives Firebase Cloud Messaging callbacks. Each incoming message is wrapped with its sender
 * and data map in a PushMessage and handed to the PushDispatcher singleton. A new non-empty token
 * is first reported to the StatService, if one is registered. It is then registered with the
 * personal-center plugin's push instance under channel "fcm", and register tracking is recorded
 * only when that asynchronous call succeeds.
 */
package com.tuya.smart.fcmpush.service;

import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.interior.api.IThingPersonalCenterPlugin;
import com.tuya.smart.pushcenter.track.PushTrackStatHelper;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

import unnamed.PushDispatcher;
import unnamed.PushMessage;
import com.calverex.smart.api.service.MicroServiceManager;

public class TuyaFcmListenerService extends FirebaseMessagingService {

    /**
     * Called when message is received.
     *
     * @param message {@link RemoteMessage} object.
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        String log = "FCM message received" + message.getData().toString();
        // Only the sender and the data map are passed on; notification fields of the RemoteMessage
        // are not copied into the PushMessage.
        PushMessage pushMessage = new PushMessage(message.getFrom(), message.getData());
        PushDispatcher.getInstance().dispatch(pushMessage);
    }

    @Override
    public void onNewToken(final String token) {
        String log = "onNewToken = " + token;
        // A null or empty token is ignored entirely, so it is neither tracked nor registered.
        if (!TextUtils.isEmpty(token)) {
            StatService statService = (StatService) MicroServiceManager.getInstance().getService(StatService.class.getName());
            if(statService  != null){
                Map<String, String> map = new HashMap<>();
                map.put("token", token);
                // Sends the token as the single "token" parameter under the fixed event id string.
                statService.trackWithStringParams("1a13fb3bbe3778b27074722410bf179c", map);
            }
            IThingPersonalCenterPlugin pcentPlugin = PluginManager.service(IThingPersonalCenterPlugin.class);
            if (pcentPlugin != null) {
                // Registration is asynchronous. The token is final so the success callback can
                // capture it for tracking.
                pcentPlugin.getPushInstance().registerDevice(token , "fcm", new IResultCallback(){

                    @Override
                    public void onError(String code, String error) {
                        // On failure only a text is built; no tracking or retry follows.
                        String log = "register device failed" + code;
                    }

                    @Override
                    public void onSuccess() {
                        PushTrackStatHelper.trackRegister(token,"fcm");
                    }
                });
            }
        }
    }

}

/*
 * Relays speech messages from the device MQTT channel to subscribers. onConnect registers this
 * single instance as a retained-channel listener on the channel from MqttChannelProvider.
 * onMessageReceived turns each message whose data has a ttsUrl into a SpeechTTSBean and hands it
 * to each subscriber. onDestroy unregisters the instance and drops all subscribers.
 */
package com.tuya.sdk.device;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.mqtt.IThingMqttChannel;
import com.calverex.smart.android.mqtt.IThingMqttRetainChannelListener;
import com.calverex.smart.android.mqtt.MqttMessageBean;
import com.tuya.smart.home.sdk.callback.ITuyaVoiceTransfer;
import com.tuya.smart.sdk.api.ITuyaGetBeanCallback;
import com.tuya.smart.sdk.bean.SpeechTTSBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The voice transfer that the older device plug-in hands out (getVoiceTransferInstance): once
 * connected, each message of the device MQTT channel that carries a speech to play (its ttsUrl)
 * goes to every subscriber as a {@link SpeechTTSBean}.
 */
public final class VoiceTransferProvider implements ITuyaVoiceTransfer, IThingMqttRetainChannelListener {
    private static final VoiceTransferProvider INSTANCE = new VoiceTransferProvider();

    private final List<ITuyaGetBeanCallback<SpeechTTSBean>> subscribers = new CopyOnWriteArrayList<>();

    private VoiceTransferProvider() {
    }

    public static VoiceTransferProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public void subscribeServer(ITuyaGetBeanCallback<SpeechTTSBean> callback) {
        // A null callback and one already subscribed are both ignored.
        if (callback != null && !subscribers.contains(callback)) {
            subscribers.add(callback);
        }
    }

    @Override
    public void unSubscribeServer(ITuyaGetBeanCallback<SpeechTTSBean> callback) {
        subscribers.remove(callback);
    }

    @Override
    public void onConnect() {
        IThingMqttChannel channel = MqttChannelProvider.getInstance();
        // With no channel, nothing is registered and no speech will be delivered.
        if (channel != null) {
            channel.registerMqttRetainChannelListener(this);
        }
    }

    @Override
    public void onDestroy() {
        IThingMqttChannel channel = MqttChannelProvider.getInstance();
        if (channel != null) {
            channel.unRegisterMqttRetainChannelListener(this);
        }
        // Subscribers are dropped too, so after a later onConnect they must subscribe again.
        subscribers.clear();
    }

    @Override
    public void onMessageReceived(MqttMessageBean bean) {
        JSONObject data = bean == null ? null : bean.getData();
        // Messages without a ttsUrl key, for example other device reports, are skipped before any
        // bean is built.
        if (data == null || !data.containsKey("ttsUrl")) {
            return;
        }
        // fastjson gives null for a missing string key and false for a missing boolean, so data
        // {"ttsUrl":"u","text":"hi"} yields a bean with null format, request type and body, and
        // keepSession false.
        SpeechTTSBean speech = new SpeechTTSBean(data.getString("format"), data.getString("httpRequestType"),
                data.getBooleanValue("keepSession"), data.getString("requestBody"), data.getString("text"),
                data.getString("ttsUrl"));
        for (ITuyaGetBeanCallback<SpeechTTSBean> subscriber : subscribers) {
            subscriber.onResult(speech);
        }
    }
}

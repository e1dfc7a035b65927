/*
 * Connects the Yu work station to the app's MQTT connection. Outgoing bytes are published through
 * an MQTT server that is fetched lazily from the plugin manager. Incoming messages are taken from
 * the device plugin's retained channel by an interceptor that matches the inbound prefix. send and
 * subscribe check that the server exists and is really connected, and report any failure to the
 * caller's callback with code -1 instead of throwing; unsubscribe returns false in the same cases.
 * subscribe and unsubscribe share the interceptor field, so the listener one registers is the one
 * the other removes.
 */
package com.calverex.sdk.yu.workstation;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.base.FenriRaSdk;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.android.mqtt.IThingMqttInterceptListener;
import com.calverex.smart.android.mqtt.MqttMessageBean;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.api.IThingMqttPlugin;
import com.calverex.smart.interior.mqtt.IMqttServer;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.yulib.callback.ISendCallback;

public class YuMqttWorkStation extends AbsYuWorkStation {

    private final String TAG = "Yu_J_YuMqttWorkStation";
    private final int VERSION = 1;
    /**
     * Shared between subscribe and unsubscribe; it stays null until a subscribe call finds a
     * device plugin.
     */
    private IThingMqttInterceptListener mqttInterceptListener;

    public YuMqttWorkStation(String name, String topicInPrefix, String topicOutPrefix) {
        super(name, topicInPrefix, topicOutPrefix);
    }

    @Override
    String getTag() {
        return TAG +"_Abs";
    }

    @Override
    String getTopicInPrefix() {
        // Fixed value, whatever prefix was passed to the constructor; the interceptor in subscribe
        // matches incoming data ids against it.
        return "yu/mb/in/";
    }

    @Override
    String getTopicOutPrefix() {
        return "yu/mb/out/";
    }

    @Override
    int getVersion() {
        return VERSION;
    }

    private IMqttServer mqttServer;
    /**
     * Looks the server up on first use and caches it; if no MQTT plugin is registered it returns
     * null, and the lookup is tried again on the next call.
     */
    private IMqttServer getMqttServer(){
        if(mqttServer == null){
            IThingMqttPlugin plugin = PluginManager.service(IThingMqttPlugin.class);
            if(plugin != null){
                mqttServer = plugin.getMqttServerInstance();
            }
        }
        return mqttServer;
    }

    @Override
    void send(final String topic, final byte[] data, final ISendCallback callback) {
        L.i(TAG,"send with topic:"+topic);
        // Checks run in the order network, server, connection; the first one to fail ends the call
        // with code -1, and nothing is published.
        if (!NetworkUtil.networkAvailable(FenriRaSdk.getApplication())) {
            if (callback != null) {
                callback.onError(-1, "Network not available");
            }
            return;
        }
        IMqttServer mqttServer = getMqttServer();
        if(mqttServer == null){
            if (callback != null) {
                callback.onError(-1, "MqttServer is null");
            }
            return;
        }
        if(!mqttServer.isRealConnect()){
            if (callback != null) {
                callback.onError(-1, "MqttServer is not real connect");
            }
            return;
        }
        mqttServer.publish(topic, data, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if(callback != null){
                    // The server's string code is folded into the message while the int code is
                    // always -1, e.g. code "500" and error "timeout" arrive as -1 and
                    // "500/timeout".
                    callback.onError(-1,code+"/"+error);
                }
            }

            @Override
            public void onSuccess() {
                if(callback != null){
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void start() {
        super.start();
    }

    @Override
    void subscribe(final String topic, final SubscribeCallback callback) {
        L.i(TAG,"subscribe topic:"+topic);
        IMqttServer mqttServer = getMqttServer();
        if(mqttServer == null){
            if (callback != null) {
                callback.onError(-1, "MqttServer is null");
            }
            return;
        }

        // Unlike send, there is no network check here; a server that is not connected gets a short
        // grace period instead.
        if(!mqttServer.isRealConnect()){
            // wait briefly for the connection, with growing delays
            for(int i = 0; !mqttServer.isRealConnect() && i < 5; i++){
                try{
                    // Delays grow through 50, 100, 150, 200 and 250 ms, so at most about 750 ms
                    // pass before giving up; the loop ends as soon as the connection is up, and an
                    // interrupted sleep is logged while the loop goes on.
                    Thread.sleep((i+1) * 50);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            if(!mqttServer.isRealConnect()){
                if (callback != null) {
                    callback.onError(-1, "MqttServer is not real connect");
                }
                return;
            }
        }

        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        if(plugin != null){
            // The listener is kept in a field so unsubscribe can remove it. A second subscribe
            // removes the earlier listener before replacing it.
            if(mqttInterceptListener != null){
                plugin.getMqttChannelInstance().unRegisterMqttRetainChannelListener(mqttInterceptListener);
            }
            // The listener is registered before the subscribe request is sent, so it is in place
            // even if that request later fails.
            plugin.getMqttChannelInstance().registerMqttRetainChannelListener(mqttInterceptListener = new IThingMqttInterceptListener() {
                @Override
                public boolean onMessageIntercept(MqttMessageBean messageBean) {
                    if(messageBean != null && messageBean.getDataId() != null){
                        // A message is claimed when its data id starts with the inbound prefix,
                        // e.g. "yu/mb/in/abc"; the method returns true for it even when there is
                        // no callback or no data object.
                        boolean intercept = messageBean.getDataId().startsWith(getTopicInPrefix());
                        if(intercept && callback != null){
                            JSONObject messageData = messageBean.getData();
                            if(messageData != null){
                                // Only the bytes of the "data" field are passed on, with null as
                                // the second argument.
                                callback.onDataArrived(messageData.getBytes("data"),null);
                            }
                        }
                       return intercept;
                    }
                    return false;
                }

                @Override
                public void onMessageReceived(MqttMessageBean messageBean) {

                }
            });
        }

        mqttServer.subscribe(topic, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                L.i(TAG,"mqtt subscribe failed: "+code+", "+error);
                if(callback != null){
                    // The code is only logged; the callback sees -1 and the error text.
                    callback.onError(-1,"subscribe error: "+error);
                }
            }

            @Override
            public void onSuccess() {
                L.i(TAG,"mqtt subscribe success");
                if(callback != null){
                    callback.onSubscribeResult(true);
                }
            }
        });
    }

    @Override
    boolean unsubscribe(String topic) {
        L.i(TAG, "unsubscribe topic:"+topic);
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        if(plugin != null){
            // The interceptor is removed first, so it is gone even when the method later returns
            // false.
            plugin.getMqttChannelInstance().unRegisterMqttRetainChannelListener(mqttInterceptListener);
        }

        if (!NetworkUtil.networkAvailable(FenriRaSdk.getApplication())) {
            return false;
        }
        IMqttServer mqttServer = getMqttServer();
        if(mqttServer == null){
            return false;
        }
        if(!mqttServer.isRealConnect()){
            return false;
        }
        // No callback is passed, so true means only that the request was issued, not that the
        // broker confirmed it.
        mqttServer.unSubscribe(topic, null);
        return true;
    }

}

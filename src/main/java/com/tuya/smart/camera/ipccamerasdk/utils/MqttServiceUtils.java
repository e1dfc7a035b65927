/*
 * Bridges camera P2P signalling to the messaging channel through one camera handle fetched when
 * the class loads. Incoming 302 messages from the cloud and LAN listeners go to
 * TuyaCameraSDK.parseMqttP2pMessage. Outgoing JSON text is parsed and published as command 302 or
 * 308, using the pv and local key of the device bean looked up by devId. Every receive, send and
 * send result of the 302 paths is reported as a statistics event under one shared event id. Each
 * method does nothing when the camera handle is null, and the send methods also stop when the
 * device is not found.
 */
package com.tuya.smart.camera.ipccamerasdk.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.smart.android.camera.api.ITuyaHomeCamera;
import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.camera.camerasdk.TuyaCameraSDK;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.tuya.sdk.os.TuyaOSCamera;
import com.calverex.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaGetBeanCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.Map;

import com.calverex.smart.light.scene.api.utils.ThingStatUtil;

public class MqttServiceUtils {
    /**
     * Set once by the static initializer and never reassigned; if it is null every method below is
     * a no-op and isMqttConnected returns false.
     */
    private static ITuyaHomeCamera homeCamera;

    static {
        // Each AppMethodBeat i/o pair with the same number marks entry and exit of a method for
        // Matrix tracing, so every exit path must reach the matching o call.
        AppMethodBeat.i(60044);
        homeCamera = TuyaOSCamera.getCameraInstance();
        AppMethodBeat.o(60044);
    }

    /**
     * Incoming messages are only handled after this has run; both listeners pass the raw message
     * string through unchanged.
     */
    public static void initMqttService(){
        AppMethodBeat.i(60037);
        if(homeCamera!=null){

            homeCamera.registerCameraP2P302Listener(new ITuyaGetBeanCallback<String>() {
                @Override
                public void onResult(final String message) {
                    AppMethodBeat.i(60027);
                    // The cloud listener parses before reporting, while the LAN listener below
                    // reports first; both report the raw message as the signal.
                    TuyaCameraSDK.parseMqttP2pMessage(message);
                    Map<String,Object>map=new HashMap<>();
                    map.put("p2p_3.0_mqtt_msg_recv","ok");
                    map.put("signal",message);
                    ThingStatUtil.reportEventWithParams("6373a341d61c14a618387a409549afa6",map);
                    AppMethodBeat.o(60027);
                }
            });


            // Same handling as the cloud listener, but the event key is p2p_3_0_lan_mode_msg_recv,
            // so the two receive paths stay apart in statistics.
            homeCamera.registerHardwareP2P302Listener(new ITuyaGetBeanCallback<String>() {
                @Override
                public void onResult(String message) {
                    AppMethodBeat.i(60029);
                    Map<String,Object>map=new HashMap<>();
                    map.put("p2p_3_0_lan_mode_msg_recv","ok");
                    map.put("signal",message);
                    ThingStatUtil.reportEventWithParams("6373a341d61c14a618387a409549afa6",map);
                    TuyaCameraSDK.parseMqttP2pMessage(message);
                    AppMethodBeat.o(60029);
                }
            });
        }
        AppMethodBeat.o(60037);
    }

    /**
     * Publishes content as command 302 through the cloud path; the caller gets no result, which
     * only reaches the statistics callbacks.
     */
    public static void sendMessageThroughMqtt(String devId, String content){
        AppMethodBeat.i(60038);
        if(homeCamera!=null){
            // The device must be in the home SDK's data cache; an unknown devId drops the message
            // silently.
            DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
            if(deviceBean!=null){
                JSONObject jsonObject = JSON.parseObject(content);
                Map<String,Object>map=new HashMap<>();
                // The send event is recorded before publishing, so it appears even when the
                // publish later fails.
                map.put("p2p_3.0_mqtt_send",content);
                ThingStatUtil.reportEventWithParams("6373a341d61c14a618387a409549afa6",map);
                homeCamera.publish(devId, deviceBean.getPv(), deviceBean.getLocalKey(), jsonObject, S_PRO_CAMERA_P2P_3_COMMAND, new IResultCallback() {
                    @Override
                    public void onError(String s, String s1) {
                        AppMethodBeat.i(60031);
                        Map<String,Object>map=new HashMap<>();
                        map.put("p2p_3.0_mqtt_result","failure");
                        map.put("signal",s1);
                        ThingStatUtil.reportEventWithParams("6373a341d61c14a618387a409549afa6",map);
                        AppMethodBeat.o(60031);
                    }

                    @Override
                    public void onSuccess() {
                        AppMethodBeat.i(60032);
                        Map<String,Object>map=new HashMap<>();
                        map.put("p2p_3.0_mqtt_result","ok");
                        map.put("signal","");
                        ThingStatUtil.reportEventWithParams("6373a341d61c14a618387a409549afa6",map);
                        AppMethodBeat.o(60032);
                    }
                });
            }
        }
        AppMethodBeat.o(60038);
    }

    /**
     * lanMode picks lan302Publish, which takes no pv or local key, over the cloud publish. For
     * example, lanMode=true with json {"a":1} logs p2p_3_0_lan_mode_send, then
     * p2p_3_0_lan_mode_send_result with {"a":1} as the signal; lanMode=false behaves like
     * sendMessageThroughMqtt.
     */
    public static void send302MessageThroughMqtt(boolean lanMode, String devId, String json){
        AppMethodBeat.i(60039);
        if(homeCamera!=null){
            DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
            if(deviceBean!=null){
                JSONObject jsonObject = JSON.parseObject(json);
                if(lanMode){
                    Map<String,Object>map=new HashMap<>();
                    map.put("p2p_3_0_lan_mode_send",json);
                    ThingStatUtil.reportEventWithParams("6373a341d61c14a618387a409549afa6",map);
                    homeCamera.lan302Publish(devId, jsonObject, new IResultCallback() {
                        @Override
                        public void onError(String s, String s1) {
                            AppMethodBeat.i(60033);
                            // Unlike the cloud path, a LAN failure reports the sent json as the
                            // signal and the error message under errCode.
                            L.d("send302MessageThroughMqtt", "onError code "+s+" error "+s1);
                            Map<String,Object>map=new HashMap<>();
                            map.put("p2p_3_0_lan_mode_send_result","failure");
                            map.put("signal",json);
                            map.put("errCode",s1);
                            ThingStatUtil.reportEventWithParams("6373a341d61c14a618387a409549afa6",map);
                            AppMethodBeat.o(60033);
                        }

                        @Override
                        public void onSuccess() {
                            AppMethodBeat.i(60034);
                            L.d("send302MessageThroughMqtt", "success 302");
                            Map<String,Object>map=new HashMap<>();
                            map.put("p2p_3_0_lan_mode_send_result","ok");
                            map.put("signal",json);
                            ThingStatUtil.reportEventWithParams("6373a341d61c14a618387a409549afa6",map);
                            AppMethodBeat.o(60034);
                        }
                    });
                }else{
                    // This branch matches sendMessageThroughMqtt step for step, including event
                    // keys.
                    Map<String,Object>map=new HashMap<>();
                    map.put("p2p_3.0_mqtt_send",json);
                    ThingStatUtil.reportEventWithParams("6373a341d61c14a618387a409549afa6",map);
                    homeCamera.publish(devId, deviceBean.getPv(), deviceBean.getLocalKey(), jsonObject, S_PRO_CAMERA_P2P_3_COMMAND, new IResultCallback() {
                        @Override
                        public void onError(String s, String s1) {
                            AppMethodBeat.i(60035);
                            Map<String,Object>map=new HashMap<>();
                            map.put("p2p_3.0_mqtt_result","failure");
                            map.put("signal",s1);
                            ThingStatUtil.reportEventWithParams("6373a341d61c14a618387a409549afa6",map);
                            AppMethodBeat.o(60035);
                        }

                        @Override
                        public void onSuccess() {
                            AppMethodBeat.i(60036);
                            Map<String,Object>map=new HashMap<>();
                            map.put("p2p_3.0_mqtt_result","ok");
                            map.put("signal","");
                            ThingStatUtil.reportEventWithParams("6373a341d61c14a618387a409549afa6",map);
                            AppMethodBeat.o(60036);
                        }
                    });
                }
            }
        }
        AppMethodBeat.o(60039);
    }

    /**
     * Unlike the rest of the class this is an instance method; both unregister calls receive null
     * rather than the listener objects created in initMqttService.
     */
    public void destroy(){
        AppMethodBeat.i(60040);
        if(homeCamera!=null){
            homeCamera.unRegisterCameraP2P302Listener(null);
            homeCamera.unregisterHardwareP2P302Listener(null);
        }
        AppMethodBeat.o(60040);
    }


    /**
     * Command numbers handed to publish: 302 carries P2P signalling and 308 is used only by
     * sendMQTT308Message.
     */
    public static final int S_PRO_CAMERA_P2P_3_COMMAND = 302;
    public static final int S_PRO_CAMERA_308_COMMAND = 308;


    /**
     * Publishes command 308 with no result callback and no statistics events.
     */
    public static void sendMQTT308Message(String devId,String json){
        AppMethodBeat.i(60041);
        if(homeCamera!=null){
            DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
            if(deviceBean!=null){
                JSONObject jsonObject = JSON.parseObject(json);
                homeCamera.publish(devId, deviceBean.getPv(), deviceBean.getLocalKey(), jsonObject, S_PRO_CAMERA_308_COMMAND);
            }
        }
        AppMethodBeat.o(60041);
    }



    /**
     * Passes the caller's callback straight to the camera handle, without parsing or statistics.
     */
    public static void registerMQTT308Listener(ITuyaGetBeanCallback<String> callback){
        AppMethodBeat.i(60042);
        if(homeCamera!=null){
            homeCamera.registerCamera308Listener(callback);
        }
        AppMethodBeat.o(60042);
    }

    /**
     * Reports the camera's own real-connect flag, or false when there is no camera handle.
     */
    public static boolean isMqttConnected(){
        AppMethodBeat.i(60043);
        boolean realConnect=false;
        if(homeCamera!=null){
            realConnect = homeCamera.isMqttRealConnect();
        }
        AppMethodBeat.o(60043);
        return realConnect;
    }
}

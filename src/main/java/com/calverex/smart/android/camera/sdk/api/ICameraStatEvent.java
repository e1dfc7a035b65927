/*
 * Declares the statistics calls only, with no behaviour. The two sendAPMLog forms accept the
 * event's values either as an untyped Map or as a String. Trace ids are looked up per device, and
 * the full-link calls take such a session trace id.
 */
package com.calverex.smart.android.camera.sdk.api;

import java.util.Map;

/** The camera SDK's statistics: event logs, full-link traces and APM values. */
public interface ICameraStatEvent {
    String getClientTraceId(String devId);

    /**
     * This is the per-device counterpart of getClientTraceId, giving the device's connect trace id
     * rather than its client one.
     */
    String getConnectTraceId(String devId);

    void sendAPMLog(String eventName, Map eventMap);

    void sendAPMLog(String eventName, String eventMap);

    void sendCameraLog(String eventName, Map<String, Object> params);

    void sendConnectFullLinkLog(String sessionTraceId, String eventName, Object step, String eventName1, String eventName2);

    void sendFullLinkLog(String trackType, String step, Object result, String extParams, String sessionTraceId, long onBridgeInvokeStartTime);

    void sendFullLinkStartLog(String eventName, Object clientTraceId);

    void sendIPCExtraDataLog(Map<String, Object> map);

    void sendIPCSDKVisionLog(String version);

    void sendLog(String eventName);

    void sendNativeLog(String eventName);

    void uploadCameraLog(int type, String content);
}

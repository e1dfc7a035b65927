/*
 * Abstract result callback that carries request metadata for statistics. Each instance gets its
 * own generated request id, plus a request type and a device or group target, and createMap
 * flattens all of these into a string map.
 */
package com.tuya.sdk.device.stat;

import com.calverex.smart.sdk.api.IResultCallback;

import java.util.HashMap;
import java.util.Map;

public abstract class StatResultCallback implements IResultCallback {

    public String requestId = StatUtils.createRequestId();

    public String requestType = "";
    public String deviceId = "";
    public String groupId = "";
    /**
     * Stays null until setDeviceId or setGroupId is called. The last call wins, but the other id
     * field is not cleared.
     */
    public String type = null;

    public StatResultCallback setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        this.type = "device";
        return this;
    }

    public StatResultCallback setGroupId(String groupId) {
        this.groupId = groupId;
        this.type = "group";
        return this;
    }

    public Map<String, String> createMap() {
        Map<String, String> map = new HashMap<>();
        map.put("request_id", requestId);
        map.put("request_type", requestType);
        map.put("device_id", deviceId);
        map.put("group_id", groupId);
        map.put("type", type);
        return map;
    }

}

/*
 * Queries a mesh device's local and cloud status and its cached data points by mesh id and monitor
 * id.
 */
package com.tuya.smart.sdk.api.bluemesh;

import java.util.Map;

public interface IMeshStatusListener {

    public boolean getMeshDeviceLocalStatus(String meshId, String monitorId);

    public boolean getMeshDeviceCloudStatus(String meshId, String monitorId);

    public Map<String, Object> getMeshDeviceCacheDps(String meshId, String monitorId);
}

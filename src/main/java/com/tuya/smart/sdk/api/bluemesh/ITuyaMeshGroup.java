/*
 * Publishes a data point string to a group, given a network key and a device id, and reports
 * through a callback.
 */
package com.tuya.smart.sdk.api.bluemesh;

import com.calverex.smart.sdk.api.IResultCallback;

public interface ITuyaMeshGroup {

    void publishDps(String groupId, String networkKey, String deviceId, String dps, IResultCallback callback);

}

package com.calverex.smart.plugin.tunidevicecontrolmanager;

/** The MQTT relay's key lookup: a device's local key, the one its transfer data is sealed with. */
public interface IMQSingleTransfer {

    String getLocalKey(String deviceId);
}

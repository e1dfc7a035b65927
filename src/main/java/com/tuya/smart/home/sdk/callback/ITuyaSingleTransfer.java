package com.tuya.smart.home.sdk.callback;

/**
 * The older SDK's single transfer channel (device messages relayed over MQTT), which the device plugin hands out.
 * Its callers only hand it on; none calls a member of it.
 */
public interface ITuyaSingleTransfer {
}

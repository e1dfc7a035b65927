package com.calverex.smart.sdk.api;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;

import java.util.Map;

/** The SDK's device operations that are not tied to one device instance (ThingOSDevice.getDeviceOperator()). */
public interface IThingDeviceOperator {

    /**
     * The properties of the ability {@code code} that the cloud has authorised for the devices of
     * these uuids (comma-separated): a map keyed by uuid, without the uuids that have none.
     */
    void getAuthPropertyByUUID(String uuids, String code, IThingResultCallback<Map<String, Object>> callback);

    /** Sends the wake-up to a sleeping low-power device, without waiting for an answer. */
    void justSendAwakeDevice(String devId);

    /** Wakes a sleeping low-power device and answers how it woke, within timeout (ms). */
    void lowPowerDeviceAwake(String devId, Long timeout, IThingResultCallback<com.calverex.smart.sdk.enums.LowPowerAwakeRsp> callback);

    /** The replacement of a gateway's faulty sub-device (the default one named). */
    ISubDeviceReplace newSubDevReplaceInstance(String subDevId);
}

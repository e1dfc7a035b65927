package com.tuya.smart.rnplugin.tyrctpbtbridgemanager;

import com.facebook.react.bridge.Callback;

/**
 * The methods that JavaScript calls on the PBT bridge module: a plug-in API by its name, with its
 * data as JSON.
 */
public interface ITYRCTPBTBridgeManagerSpec {

    void universalApi(String onceId, String apiName, String data, Callback successCallback, Callback errorCallback);
}

package com.calverex.smart.sdk.api;

/**
 * The answer of opening a Matter device's commissioning window: the Wi-Fi it is on, then the setup
 * code, or an error.
 */
public interface IThingMultipleFabricCallback {

    void onNetworkInfo(String ssid);

    void onSuccess(IThingMatterMultipleFabricDevice.SetupCodePayload setupCodePayload);

    void onError(String errorCode, String errorMsg);
}

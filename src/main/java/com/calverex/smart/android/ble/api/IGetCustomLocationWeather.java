package com.calverex.smart.android.ble.api;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;

/**
 * The app's own weather lookup for a device (a watch) that asks for the weather where the phone
 * is: options name what it wants, the callback takes the answer's JSON.
 */
public interface IGetCustomLocationWeather {

    void getCustomLocationWeather(String devId, String options, IThingResultCallback<String> callback);
}

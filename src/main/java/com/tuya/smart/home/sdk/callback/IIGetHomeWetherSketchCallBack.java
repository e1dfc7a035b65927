/*
 * Delivers one WeatherBean on success, or an error code and message on failure.
 */
package com.tuya.smart.home.sdk.callback;

import com.tuya.smart.home.sdk.bean.WeatherBean;

public interface IIGetHomeWetherSketchCallBack {

    void onSuccess(WeatherBean data);

    void onFailure(String code, String error);
}

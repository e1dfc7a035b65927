/*
 * Fetches watch weather data for a device, for its current location or for its home, through a
 * one-value enum used as a process-wide singleton. Each request first requires a non-empty devId
 * and a non-null callback, and otherwise only logs and returns without calling back. If a provider
 * was installed with setLocationWeather or setHomeWeather, the request goes to it unchanged; if
 * not, a WeatherBusiness request is made and its JSON result is parsed into a WatchWeatherBean.
 * The provider fields are shared by all callers, so the last one set is used.
 */
package com.tuya.sdk.ble.core.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.bluetooth.WeatherBusiness;
import com.tuya.smart.android.ble.api.IGetHomeWeather;
import com.tuya.smart.android.ble.api.IGetLocationWeather;
import com.tuya.smart.android.ble.api.WatchWeatherBean;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

public enum WeatherAbility {
    INSTANCE;
    public static final String TAG = "WeatherAbility";
    /**
     * Optional providers; while one is null, the matching method falls back to its own
     * WeatherBusiness request.
     */
    public IGetHomeWeather iGetHomeWeather;
    public IGetLocationWeather iGetLocationWeather;



    /**
     * cityName is not checked and is handed on as given, including null or empty values.
     */
    public void getCurrentLocationWeathers(String devId, String cityName, final ITuyaResultCallback<WatchWeatherBean> callback) {
        if (TextUtils.isEmpty(devId)) {
            L.e(TAG, "[getWeatherByLocation] the devId is empty");
            return;
        }
        if (callback == null) {
            L.e(TAG, "[getWeatherByLocation] callback is null");
            return;
        }
        if (iGetLocationWeather != null) {
            L.i(TAG, "[getCurrentLocationWeathers] get weather from Business layer");
            iGetLocationWeather.getLocationWeather(devId,cityName, callback);
        } else {
            // A new WeatherBusiness is created for each call that has no provider.
            WeatherBusiness weatherBusiness = new WeatherBusiness();
            weatherBusiness.requestLocationWeather(devId, cityName,new Business.ResultListener<String>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, String result, String errorCode) {
                    // The callback gets the response's own error code and message; the errorCode
                    // argument only goes into the log.
                    L.e(TAG, "[getCurrentLocationWeathers] getCurrentLocationWeathers error, api:" + errorCode + ",ErrorMsg:" + businessResponse.getErrorMsg());
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, String result, String bizKey) {
                    String bzResult = result;
                    String log = "[getCurrentLocationWeathers] bizResult:" + bzResult;
                    // If parsing throws, it is logged and the callback receives an error. A null
                    // parse result fails at toString() and ends up here too.
                    try {
                        WatchWeatherBean watchWeatherBean = JSON.parseObject(bzResult, WatchWeatherBean.class);
                        L.i(TAG, "[getCurrentLocationWeathers] weatherBean:" + watchWeatherBean.toString());
                        callback.onSuccess(watchWeatherBean);
                    } catch (Exception e) {
                        L.e(TAG, "[getCurrentLocationWeathers] weatherBean error:");
                        e.printStackTrace();
                        // A parse failure is reported with the response's error code but the
                        // exception's message.
                        callback.onError(businessResponse.getErrorCode(), e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Same flow as getCurrentLocationWeathers, but using the home weather provider or
     * requestHomeWeather.
     */
    public void getWeatherByHome(String devId,String cityName, final ITuyaResultCallback<WatchWeatherBean> callback) {
        if (TextUtils.isEmpty(devId)) {
            L.e(TAG, "[getWeatherByHome] the devId is empty");
            return;
        }
        if (callback == null) {
            L.e(TAG, "[getWeatherByHome] callback is null");
            return;
        }
        if (iGetHomeWeather != null) {
            L.i(TAG, "[getWeatherByHome] get weather from Business layer");
            iGetHomeWeather.getHomeWeather(devId,cityName, callback);
        } else {
            WeatherBusiness weatherBusiness = new WeatherBusiness();
            weatherBusiness.requestHomeWeather(devId, cityName,new Business.ResultListener<String>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, String result, String errorCode) {
                    L.e(TAG, "[getWeatherByHome] getActivatorLocationWeathers error, api:" + errorCode + ",ErrorMsg:" + businessResponse.getErrorMsg());
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, String result, String bizKey) {
                    String bzResult = result;
                    String log = "[getWeatherByHome] bizResult:" + bzResult;
                    // Parse failures, including a null parse result failing at toString(), are
                    // handled as in getCurrentLocationWeathers.
                    try {
                        WatchWeatherBean watchWeatherBean = JSON.parseObject(bzResult, WatchWeatherBean.class);
                        L.i(TAG, "[getWeatherByHome] weatherBean:" + watchWeatherBean.toString());
                        callback.onSuccess(watchWeatherBean);
                    } catch (Exception e) {
                        L.e(TAG, "[getWeatherByHome] weatherBean error:");
                        e.printStackTrace();
                        callback.onError(businessResponse.getErrorCode(), e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Passing null switches home weather back to the built-in request.
     */
    public void setHomeWeather(IGetHomeWeather weather) {
        iGetHomeWeather = weather;
    }

    /**
     * Passing null switches location weather back to the built-in request.
     */
    public void setLocationWeather(IGetLocationWeather weather) {
        iGetLocationWeather = weather;
    }
}

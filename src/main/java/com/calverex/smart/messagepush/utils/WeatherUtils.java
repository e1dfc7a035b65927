/*
 * Gets the device location from the LocationService and fetches weather for it through
 * WeatherAtop, passing the raw response string to an IThingResultCallback.
 * getCurrentLocationWeather checks that the service exists, then calls fetchLocation.
 * fetchLocation uses the service's cached coordinates when both are nonzero, or else waits for a
 * fresh fix. Either way the coordinates are wrapped in a new WeatherModel and handed to
 * requestWeather. No location or weather state is kept on the instance; each step passes a fresh
 * model along.
 */
package com.calverex.smart.messagepush.utils;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.messagepush.atop.WeatherAtop;
import com.calverex.stencil.bean.location.LocationBean;
import com.calverex.stencil.location.LocationService;

public class WeatherUtils {


    public WeatherUtils() {
        L.i("WeatherUtils", "init");
    }


    /**
     * Failure reaches the caller as onError(null, null), with no code or message. Success passes
     * the raw response string unchanged. A null resultCallback is tolerated on both paths.
     */
    private void requestWeather(String devId, String code, IThingResultCallback<String> resultCallback, WeatherModel weatherModel) {

        new WeatherAtop().getWeather(devId, code, weatherModel.lat, weatherModel.lon, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String o, String error) {
                L.e("WeatherUtils", "weatherAtop: " + o + ", bizResponse:" + JSON.toJSONString(bizResponse));
                if (resultCallback != null) {
                    resultCallback.onError(null, null);
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String o, String error) {
                L.i("WeatherUtils", "weatherAtop: " + o);
                if (resultCallback != null) {
                    resultCallback.onSuccess(o);
                }
            }
        });
    }

    private void notifyLocation(LocationCallback callback, double lon, double lat) {
        if (callback != null) {
            callback.onLocation(this.createWeatherModel(lon, lat));
        }
    }

    private void refreshLocation(double lon, double lat) {
        L.i("WeatherUtils", "getLocationImmediate lat: " + lat + ", lon:" + lon);
        this.createWeatherModel(lon, lat);
    }

    /**
     * The parameter order is lon then lat, and every caller passes lon first. timestamp is the
     * moment the model is built, not the time of the fix.
     */
    private WeatherModel createWeatherModel(double lon, double lat) {
        L.i("WeatherUtils", "setWeatherModel lon:" + lon + ", lat:" + lat);
        WeatherModel cache = new WeatherModel();
        cache.lat = lat;
        cache.lon = lon;
        cache.timestamp = System.currentTimeMillis();
        return cache;
    }

    /**
     * Returns quietly when the location service is absent; otherwise it asks the service for a
     * fresh fix.
     */
    private void startLocation() {
        L.i("WeatherUtils", "startLocation");
        LocationService locationService = (LocationService) MicroContext.getServiceManager().findServiceByInterface(LocationService.class.getName());
        if (locationService == null) {
            L.e("WeatherUtils", "locationService is null");
            return;
        }
        locationService.requestLocation((lon, lat) -> this.refreshLocation(lon, lat));
    }

    /**
     * 触发获取当前定位的天气数据操作。
     *
     * @param devId          设备 ID。
     * @param code           Schema Code。
     * @param resultCallback 天气数据结果回调。
     */
    public void getCurrentLocationWeather(String devId, String code, IThingResultCallback<String> resultCallback) {
        L.i("WeatherUtils", "getCurrentLocationWeather code:" + code);
        // Nothing is requested if the location service is missing. In that case resultCallback
        // gets onError(null, null).
        if (MicroContext.getServiceManager().findServiceByInterface(LocationService.class.getName()) == null) {
            L.e("WeatherUtils", "locationService is null");
            if (resultCallback != null) {
                resultCallback.onError(null, null);
            }
            return;
        }
        // The weather request starts only once fetchLocation delivers a model, which may happen
        // later on the location service's callback.
        this.fetchLocation(cache -> requestWeather(devId, code, resultCallback, cache));
    }

    /**
     * 获取定位相关数据，通过回调返回。
     *
     * @param callback 定位数据回调。
     */
    public void fetchLocation(LocationCallback callback) {
        L.i("WeatherUtils", "getLocationData");
        LocationService locationService = (LocationService) MicroContext.getServiceManager().findServiceByInterface(LocationService.class. getName());
        if (locationService == null) {
            L.e("WeatherUtils", "locationService is null");
            return;
        }
        L.i("WeatherUtils", "LocationService");
        LocationBean locationBean = locationService.getLocation();
        // A coordinate of exactly 0.0 on either axis counts as missing, so such a location always
        // triggers a fresh request.
        if (locationBean == null || locationBean.getLon() == 0.0 || locationBean.getLat() == 0.0) {
            // 为空则实时拉起定位的api进行定位，更新当前的定位到缓存
            locationService.requestLocation((lon, lat) -> notifyLocation(callback, lon, lat));
        } else {
            // 如果缓存中的经纬度不为空，则直接使用缓存中的定位信息
            L.i("WeatherUtils", "getLocation()");
            if (callback != null) {
                callback.onLocation(this.createWeatherModel(locationBean.getLon(), locationBean.getLat()));
            }
        }
    }

    /**
     * 检查定位权限，有权限时开始定位。
     *
     * @return true，有定位权限；false，无定位权限。
     */
    public boolean checkLocationPermission() {
        // checkSelfPermission returns -1 (denied) or 0 (granted). Both fine and coarse location
        // must be granted. On success this also starts a location request.
        int isLocationGranted = ContextCompat.checkSelfPermission(
                MicroContext.getApplication(),
                "android.permission.ACCESS_FINE_LOCATION"
        );
        int isAccLocationGranted = ContextCompat.checkSelfPermission(
                MicroContext.getApplication(),
                "android.permission.ACCESS_COARSE_LOCATION"
        );
        if (isAccLocationGranted == -1 || isLocationGranted == -1) {
            L.e("WeatherUtils", "is not location permission");
            return false;
        }

        L.i("WeatherUtils", "location permission is ok");
        startLocation();
        return true;
    }

    /**
     * Receives a newly built WeatherModel, either right away from the cache or later from the
     * location service's callback.
     */
    interface LocationCallback {

        void onLocation(WeatherModel weatherModel);
    }


    /**
     * A plain holder passed from fetchLocation to requestWeather; lat and lon are in degrees as
     * given by the location service.
     */
    static class WeatherModel {
        double lat;
        double lon;
        long timestamp;
    }


}

/*
 * Contract for a micro service that loads weather configuration and requests weather for a
 * latitude and longitude with extra JSON parameters. It also lets lifecycle Observers of
 * WeatherInfo subscribe and unsubscribe.
 */
package com.calverex.smart.dashboard.api;

import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.dashboard.api.bean.WeatherInfo;

public abstract class AbsWeatherDataService extends MicroService {

    public abstract void loadWeatherConfig(JSONObject params);

    public abstract void requestWeather(Double latitude, Double longitude, JSONObject params);

    public abstract void addWeatherObserver(Observer<WeatherInfo> observer);

    public abstract void removeWeatherObserver(Observer<WeatherInfo> observer);

}

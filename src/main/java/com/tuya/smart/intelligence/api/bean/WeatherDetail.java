/*
 * Parsed detail of a weather card: a list of air readings as dashboard beans plus one weather
 * object, both filled by fastjson from the WeatherInfo detail JSON through the setters.
 */
package com.tuya.smart.intelligence.api.bean;

import com.tuya.smart.home.sdk.bean.DashBoardBean;

import java.util.List;

public class WeatherDetail {


    private List<DashBoardBean> air;

    private Weather weather;

    public List<DashBoardBean> getAir() {
        return air;
    }

    public Weather getWeather() {
        return weather;
    }

    public void setAir(List<DashBoardBean> air) {
        this.air = air;
    }

    public void setWeather(Weather weather) {
        this.weather = weather;
    }


}

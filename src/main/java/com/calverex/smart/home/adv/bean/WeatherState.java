/*
 * Lists the weather conditions the card can show, each pairing a drawable resource id with the
 * file name of a zipped background animation; HomeAdvWeatherBean copies both into its icon and
 * background.
 */
package com.calverex.smart.home.adv.bean;

import com.calverex.smart.home.adv.R;

public enum WeatherState {
    SUNNY(R.drawable.ics_weather_sunny, "thing_ui_biz_weather_anim_sunny.zip"),
    CLOUDY(R.drawable.ics_weather_cloudy, "thing_ui_biz_weather_anim_cloud.zip"),
    RAINY(R.drawable.ics_weather_rain, "thing_ui_biz_weather_anim_rainy.zip"),
    FOGGY(R.drawable.ics_weather_fog, "thing_ui_biz_weather_anim_fog.zip"),
    SNOWY(R.drawable.ics_weather_snow, "thing_ui_biz_weather_anim_snow.zip"),
    /**
     * Has its own icon but the same animation file as SUNNY.
     */
    EMPTY_STATE(R.drawable.ic_weather, "thing_ui_biz_weather_anim_sunny.zip");

    public final int icon;
    public final String bg;

    private WeatherState(int icon, String bg) {
        this.icon = icon;
        this.bg = bg;
    }
}

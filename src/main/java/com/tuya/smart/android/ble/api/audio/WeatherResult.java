/*
 * Weather answer delivered as an audio result. The constructor sets type to the weather constant
 * and stores two titles, a temperature unit, the current day's weather and a list for the
 * following days. DailyWeather holds one day's values and is filled through setters. The list is
 * kept by reference and may be null, so readers of getNextDaysWeather must handle both cases.
 */
package com.tuya.smart.android.ble.api.audio;

import com.calverex.smart.android.ble.api.audio.LEAudioResult;

import java.util.List;

public class WeatherResult extends LEAudioResult{

    /**
     * Values intended for temperatureUnit, though the constructor and setter accept any int.
     */
    public static final int TEMPERATURE_UNIT_CELSIUS =0;
    public static final int TEMPERATURE_UNIT_FAHRENHEIT = 1;

    private String mainTitle;

    private String subTitle;

    private int temperatureUnit;

    /**
     * No argument affects type, so every instance reports TYPE_AUDIO_WEATHER unless the public
     * field is reassigned later.
     */
    public WeatherResult(String mainTitle, String subTitle, int temperatureUnit, DailyWeather currentDayWeather, List<DailyWeather> nextDaysWeather) {
        this.mainTitle = mainTitle;
        this.subTitle = subTitle;
        this.temperatureUnit = temperatureUnit;
        this.currentDayWeather = currentDayWeather;
        this.nextDaysWeather = nextDaysWeather;
        type=LEAudioResult.TYPE_AUDIO_WEATHER;
    }

    private DailyWeather currentDayWeather;

    private List<DailyWeather> nextDaysWeather;

    /**
     * One day's weather. Every field starts at its Java default except currentTemperature.
     */
    public static class DailyWeather{

        private String ttsContent;

        private String day ;

        private String date;

        private int weatherType;

        private String description ;

        /**
         * The max and min temperatures have no sentinel and read 0 when unset, so they cannot be
         * told apart from a real 0.
         */
        private int maxTemperature;

        private int minTemperature;

        /**
         * Starts at -999 rather than 0, so -999 means setCurrentTemperature was never called or
         * was called with -999. Check for it before showing the value.
         */
        private int currentTemperature = -999;

        public int getCurrentTemperature() {
            return currentTemperature;
        }

        public String getDate() {
            return date;
        }

        public String getDay() {
            return day;
        }

        public String getDescription() {
            return description;
        }

        public int getMaxTemperature() {
            return maxTemperature;
        }

        public int getMinTemperature() {
            return minTemperature;
        }

        public String getTtsContent() {
            return ttsContent;
        }

        public int getWeatherType() {
            return weatherType;
        }

        public void setCurrentTemperature(int currentTemperature) {
            this.currentTemperature = currentTemperature;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setMaxTemperature(int maxTemperature) {
            this.maxTemperature = maxTemperature;
        }

        public void setMinTemperature(int minTemperature) {
            this.minTemperature = minTemperature;
        }

        public void setTtsContent(String ttsContent) {
            this.ttsContent = ttsContent;
        }

        public void setWeatherType(int weatherType) {
            this.weatherType = weatherType;
        }
    }

    public DailyWeather getCurrentDayWeather() {
        return currentDayWeather;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it alter this result.
     */
    public List<DailyWeather> getNextDaysWeather() {
        return nextDaysWeather;
    }

    public String getSubTitle() {
        return subTitle;
    }

    /**
     * Returns whatever int was stored; nothing limits it to the two TEMPERATURE_UNIT constants.
     */
    public int getTemperatureUnit() {
        return temperatureUnit;
    }

    public void setCurrentDayWeather(DailyWeather currentDayWeather) {
        this.currentDayWeather = currentDayWeather;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public void setNextDaysWeather(List<DailyWeather> nextDaysWeather) {
        this.nextDaysWeather = nextDaysWeather;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTemperatureUnit(int temperatureUnit) {
        this.temperatureUnit = temperatureUnit;
    }
}

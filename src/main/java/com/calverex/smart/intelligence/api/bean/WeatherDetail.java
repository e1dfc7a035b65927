/*
 * Holds the weather card's detail as plain data: a list of air readings and one weather block,
 * each a nested class of private fields with getters and setters and no logic. Nothing gets a
 * default value, so air, weather and every string stay null, and show stays false, until a setter
 * or a JSON mapper fills them.
 */
package com.calverex.smart.intelligence.api.bean;

import java.util.List;

/**
 * The weather card's detail (WeatherInfo's detail JSON): its air readings and one weather block.
 */
public class WeatherDetail {
    /**
     * The setter stores the list it is given, not a copy, so later changes to that list show here;
     * callers should expect null when no readings came.
     */
    private List<DashBoardBeanEx> air;
    /**
     * Null until set; check it before reading any weather field.
     */
    private Weather weather;

    public List<DashBoardBeanEx> getAir() {
        return air;
    }

    public void setAir(List<DashBoardBeanEx> air) {
        this.air = air;
    }

    public Weather getWeather() {
        return weather;
    }

    public void setWeather(Weather weather) {
        this.weather = weather;
    }

    /**
     * One air reading: temperature, humidity, air quality ...
     */
    public static class DashBoardBeanEx {
        /**
         * The id is text, and nothing here keeps it unique across readings.
         */
        private String id;
        private String roomName;
        private String name;
        private String unit;
        /**
         * The reading is text, with its unit held apart; nothing here parses or formats it.
         */
        private String value;
        private String icon;
        private String fieldName;
        /**
         * False until set, so a reading with no show value reads as false.
         */
        private boolean show;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRoomName() {
            return roomName;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getFieldName() {
            return fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }

        public boolean getShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }
    }

    /**
     * The weather block: condition, temperature, icons and the sky mark.
     */
    public static class Weather {
        private String condition;
        /**
         * The temperature is text too; nothing here converts it or adds a unit.
         */
        private String temp;
        private String iconUrl;
        private String inIconUrl;
        private String mark;

        public String getCondition() {
            return condition;
        }

        public void setCondition(String condition) {
            this.condition = condition;
        }

        public String getTemp() {
            return temp;
        }

        public void setTemp(String temp) {
            this.temp = temp;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getInIconUrl() {
            return inIconUrl;
        }

        public void setInIconUrl(String inIconUrl) {
            this.inIconUrl = inIconUrl;
        }

        public String getMark() {
            return mark;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }
    }
}

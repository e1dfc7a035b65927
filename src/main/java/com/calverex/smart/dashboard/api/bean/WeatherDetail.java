package com.calverex.smart.dashboard.api.bean;

import java.util.List;

/**
 * The dashboard's weather detail; fastjson fills its readings (DashBoardBean2) from the cloud's
 * detail JSON.
 */
public class WeatherDetail {
    /** The outdoor readings (the home card shows its "temp" apart, the others as air entries). */
    private List<DashBoardBean2> air;
    /** The sky: its mark and temperature, as in the intelligence card's detail. */
    private com.calverex.smart.intelligence.api.bean.WeatherDetail.Weather weather;

    public List<DashBoardBean2> getAir() {
        return air;
    }

    public void setAir(List<DashBoardBean2> air) {
        this.air = air;
    }

    public com.calverex.smart.intelligence.api.bean.WeatherDetail.Weather getWeather() {
        return weather;
    }

    public void setWeather(com.calverex.smart.intelligence.api.bean.WeatherDetail.Weather weather) {
        this.weather = weather;
    }

    /**
     * One reading of the dashboard: a room's or the outdoor temperature, humidity, air quality ...
     */
    public static class DashBoardBean2 {
        private String id;
        private String roomName;
        private String name;
        private String unit;
        private String value;
        private String icon;
        private String fieldName;
        private Boolean show;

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

        public Boolean getShow() {
            return show;
        }

        public void setShow(Boolean show) {
            this.show = show;
        }
    }
}

/*
 * Holds rhythm settings for lights. They consist of a location (country, province, city, latitude
 * and longitude), a weeks value, a mode, a power value and a list of time nodes. Each node pairs
 * an hour and minute with power, hue, saturation, brightness, lightness and temperature values.
 * All accessors store and return values without checks, so the consistency of the nodes, such as
 * their order in time, rests with whoever builds the list.
 */
package com.calverex.light.android.scene.bean;

import com.calverex.light.android.scene.enums.ThingLightSceneRhythmNodeType;

import java.io.Serializable;
import java.util.List;

/**
 * 节律信息
 */
public class ThingLightSceneRhythmInfoBean implements Serializable {

    /**
     * "country" : "o9bz"
     * "province": "avg6"
     * "city": "avg6",
     * "latitude": 0,
     * "longitude": 0,
     * "weeks": 3,
     * "mode": 3,
     * "timeNodes": [
     * {
     * "power": 1,
     * "hour": 0,
     * "minute": 0,
     * "nodeType": 2,
     * "hue": 0,
     * "saturation": 0,
     * "brightness": 0,
     * "lightness": 0,
     * "temperature": 0
     * },
     * {
     * "power": 1,
     * "hour": 1,
     * "minute": 1,
     * "nodeType": 1,
     * "hue": 1,
     * "saturation": 1,
     * "brightness": 1,
     * "lightness": 1,
     * "temperature": 1
     * }
     * ]
     */

    private String country;
    private String province;
    private String city;
    /**
     * latitude and longitude are held as Strings; no numeric parsing or range check happens here.
     */
    private String latitude;
    private String longitude;
    /**
     * weeks and mode are raw ints; this class gives their values no meaning and checks no range.
     */
    private int weeks;
    private int mode;
    /**
     * This outer power is a separate field from each TimeNode's power, so setting one leaves the
     * others unchanged.
     */
    private int power;
    /**
     * getTimeNodes returns the stored list itself, or null until set. Its order is whatever was
     * stored, since nothing here sorts by hour and minute or by sort.
     */
    private List<TimeNode> timeNodes;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public int getWeeks() {
        return weeks;
    }

    public void setWeeks(int weeks) {
        this.weeks = weeks;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public List<TimeNode> getTimeNodes() {
        return timeNodes;
    }

    public void setTimeNodes(List<TimeNode> timeNodes) {
        this.timeNodes = timeNodes;
    }

    /**
     * TimeNode is a static nested class, so it holds no reference to an outer
     * ThingLightSceneRhythmInfoBean and can be created and serialized on its own.
     */
    public static class TimeNode implements Serializable {
        /**
         * "power":1,
         * "hour":0,
         * "minute":0,
         * "nodeType":2,
         * "hue":0,
         * "saturation":0,
         * "brightness":0,
         * "lightness":0,
         * "temperature":0
         */
        private int power;
        /**
         * hour and minute are stored without bounds, so values such as hour 25 or minute 70 are
         * kept as given.
         */
        private int hour;
        private int minute;
        /**
         * nodeType is marked with ThingLightSceneRhythmNodeType, but setNodeType takes any int and
         * does no check itself.
         */
        @ThingLightSceneRhythmNodeType
        private int nodeType;
        /**
         * hue, saturation, brightness, lightness and temperature are independent ints; no
         * conversion between them happens here.
         */
        private int hue;
        private int saturation;
        private int brightness;
        private int lightness;
        private int temperature;
        /**
         * displayOrNot, sort and iconUrl do not appear in the sample JSON above, and they stay
         * false, 0 and null unless set.
         */
        private boolean displayOrNot;
        private int sort;
        private String iconUrl;

        public int getBrightness() {
            return brightness;
        }

        public int getHour() {
            return hour;
        }

        public int getHue() {
            return hue;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public int getLightness() {
            return lightness;
        }

        public int getMinute() {
            return minute;
        }

        public int getNodeType() {
            return nodeType;
        }

        public int getPower() {
            return power;
        }

        public int getSaturation() {
            return saturation;
        }

        public int getSort() {
            return sort;
        }

        public int getTemperature() {
            return temperature;
        }

        public boolean isDisplayOrNot() {
            return displayOrNot;
        }

        public void setBrightness(int brightness) {
            this.brightness = brightness;
        }

        public void setDisplayOrNot(boolean displayOrNot) {
            this.displayOrNot = displayOrNot;
        }

        public void setHour(int hour) {
            this.hour = hour;
        }

        public void setHue(int hue) {
            this.hue = hue;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setLightness(int lightness) {
            this.lightness = lightness;
        }

        public void setMinute(int minute) {
            this.minute = minute;
        }

        public void setNodeType(int nodeType) {
            this.nodeType = nodeType;
        }

        public void setPower(int power) {
            this.power = power;
        }

        public void setSaturation(int saturation) {
            this.saturation = saturation;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setTemperature(int temperature) {
            this.temperature = temperature;
        }
    }
}

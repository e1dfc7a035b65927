/*
 * Holds the region code and eleven address strings in private fields, each with a getter and
 * setter that store and return the value as given, with no parsing or checks. User creates one
 * with the no-argument constructor as its default, so in that case every field reads null until
 * its setter runs.
 */
package com.calverex.smart.android.user.bean;

/**
 * The cloud addresses of the account's region, as the cloud hands them on sign-in.
 */
public class Domain {
    /**
     * Set apart from the address fields; this class does not check that the addresses belong to
     * the region it names, so whoever updates one must keep both in step.
     */
    private String regionCode;
    private String mobileApiUrl;
    private String mobileMqttUrl;
    private String mobileMediaMqttUrl;
    private String mobileQuicUrl;
    private String mqttQuicUrl;
    private String gwApiUrl;
    private String gwMqttUrl;
    private String logUrl;
    private String aispeechHttpsUrl;
    private String aispeechQuicUrl;
    /**
     * Like all fields here, null unless set, so a reader that builds an address from it needs its
     * own null check.
     */
    private String thingImagesUrl;

    public String getRegionCode() {
        return regionCode;
    }

    /**
     * Stores null or an empty string as given; the same holds for every setter in this class.
     */
    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getMobileApiUrl() {
        return mobileApiUrl;
    }

    public void setMobileApiUrl(String mobileApiUrl) {
        this.mobileApiUrl = mobileApiUrl;
    }

    public String getMobileMqttUrl() {
        return mobileMqttUrl;
    }

    public void setMobileMqttUrl(String mobileMqttUrl) {
        this.mobileMqttUrl = mobileMqttUrl;
    }

    public String getMobileMediaMqttUrl() {
        return mobileMediaMqttUrl;
    }

    public void setMobileMediaMqttUrl(String mobileMediaMqttUrl) {
        this.mobileMediaMqttUrl = mobileMediaMqttUrl;
    }

    public String getMobileQuicUrl() {
        return mobileQuicUrl;
    }

    public void setMobileQuicUrl(String mobileQuicUrl) {
        this.mobileQuicUrl = mobileQuicUrl;
    }

    public String getMqttQuicUrl() {
        return mqttQuicUrl;
    }

    public void setMqttQuicUrl(String mqttQuicUrl) {
        this.mqttQuicUrl = mqttQuicUrl;
    }

    public String getGwApiUrl() {
        return gwApiUrl;
    }

    public void setGwApiUrl(String gwApiUrl) {
        this.gwApiUrl = gwApiUrl;
    }

    public String getGwMqttUrl() {
        return gwMqttUrl;
    }

    public void setGwMqttUrl(String gwMqttUrl) {
        this.gwMqttUrl = gwMqttUrl;
    }

    public String getLogUrl() {
        return logUrl;
    }

    public void setLogUrl(String logUrl) {
        this.logUrl = logUrl;
    }

    public String getAispeechHttpsUrl() {
        return aispeechHttpsUrl;
    }

    public void setAispeechHttpsUrl(String aispeechHttpsUrl) {
        this.aispeechHttpsUrl = aispeechHttpsUrl;
    }

    public String getAispeechQuicUrl() {
        return aispeechQuicUrl;
    }

    public void setAispeechQuicUrl(String aispeechQuicUrl) {
        this.aispeechQuicUrl = aispeechQuicUrl;
    }

    public String getThingImagesUrl() {
        return thingImagesUrl;
    }

    public void setThingImagesUrl(String thingImagesUrl) {
        this.thingImagesUrl = thingImagesUrl;
    }
}

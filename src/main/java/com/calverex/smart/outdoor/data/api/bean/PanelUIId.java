/*
 * Collects fourteen string fields, one per panel section such as battery, record list or audio
 * settings, with a getter and setter each and a toString for logging. The class carries no @Keep
 * annotation, unlike the other beans in this package. It does not check or default any value, so
 * an unset section reads null.
 */
package com.calverex.smart.outdoor.data.api.bean;

public class PanelUIId {

    /**
     * Declared apart from the other fields, and the only one whose getter uses a capital letter
     * after get.
     */
    private String commonPositioning;

    private String examination;
    private String recordReplay;
    private String battery;
    private String recordList;
    private String deviceInfoDetail;
    private String audio_eq;
    private String audio_rgb;
    private String audio_find;
    private String audio_reset;
    private String audio_ambient;
    private String audio_setting;
    private String notificationPush;
    private String loseMode;


    public String getCommonPositioning() {
        return commonPositioning;
    }
    /**
     * From here the getters keep the field name's lower-case first letter after "get", while the
     * setters below capitalize it. Under JavaBeans decapitalization both map to the same property
     * name, for example getbattery and setBattery both to battery.
     */
    public String getaudio_ambient() {
        return audio_ambient;
    }
    public String getaudio_eq() {
        return audio_eq;
    }
    public String getaudio_find() {
        return audio_find;
    }
    public String getaudio_reset() {
        return audio_reset;
    }
    public String getaudio_rgb() {
        return audio_rgb;
    }
    public String getaudio_setting() {
        return audio_setting;
    }
    public String getbattery() {
        return battery;
    }
    public String getdeviceInfoDetail() {
        return deviceInfoDetail;
    }
    public String getexamination() {
        return examination;
    }
    public String getloseMode() {
        return loseMode;
    }
    public String getnotificationPush() {
        return notificationPush;
    }
    public String getrecordList() {
        return recordList;
    }
    public String getrecordReplay() {
        return recordReplay;
    }




    /**
     * The setters are in alphabetical order, so setCommonPositioning sits among them rather than
     * next to its getter.
     */
    public void setAudio_ambient(String audio_ambient) {
        this.audio_ambient = audio_ambient;
    }
    public void setAudio_eq(String audio_eq) {
        this.audio_eq = audio_eq;
    }
    public void setAudio_find(String audio_find) {
        this.audio_find = audio_find;
    }
    public void setAudio_reset(String audio_reset) {
        this.audio_reset = audio_reset;
    }
    public void setAudio_rgb(String audio_rgb) {
        this.audio_rgb = audio_rgb;
    }
    public void setAudio_setting(String audio_setting) {
        this.audio_setting = audio_setting;
    }
    public void setBattery(String battery) {
        this.battery = battery;
    }
    public void setCommonPositioning(String commonPositioning) {
        this.commonPositioning = commonPositioning;
    }
    public void setDeviceInfoDetail(String deviceInfoDetail) {
        this.deviceInfoDetail = deviceInfoDetail;
    }
    public void setExamination(String examination) {
        this.examination = examination;
    }
    public void setLoseMode(String loseMode) {
        this.loseMode = loseMode;
    }
    public void setNotificationPush(String notificationPush) {
        this.notificationPush = notificationPush;
    }
    public void setRecordList(String recordList) {
        this.recordList = recordList;
    }
    public void setRecordReplay(String recordReplay) {
        this.recordReplay = recordReplay;
    }

    /**
     * Lists eleven of the fourteen fields; commonPositioning, notificationPush and loseMode are
     * left out, so their values never appear in this output.
     */
    @Override
    public String toString() {
        return "PanelUIId{" +
                "examination='" + examination + '\'' +
                ", recordReplay='" + recordReplay + '\'' +
                ", battery='" + battery + '\'' +
                ", recordList='" + recordList + '\'' +
                ", deviceInfoDetail='" + deviceInfoDetail + '\'' +
                ", audio_eq='" + audio_eq + '\'' +
                ", audio_rgb='" + audio_rgb + '\'' +
                ", audio_find='" + audio_find + '\'' +
                ", audio_reset='" + audio_reset + '\'' +
                ", audio_ambient='" + audio_ambient + '\'' +
                ", audio_setting='" + audio_setting + '\'' +
                '}';
    }

}

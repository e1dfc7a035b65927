/*
 * Plain holder for five string identifiers: record list, record replay, battery, examination and
 * device info detail. It has no logic; each field stays null until its setter runs, and each
 * getter returns the stored value unchanged.
 */
package com.tuya.smart.outdoor.data.api.bean;

public class PanelUIId {
    private String recordList;
    private String recordReplay;
    private String battery;
    private String examination;
    private String deviceInfoDetail;

    public String getBattery() {
        return battery;
    }

    public String getDeviceInfoDetail() {
        return deviceInfoDetail;
    }

    public String getExamination() {
        return examination;
    }

    public String getRecordList() {
        return recordList;
    }

    public String getRecordReplay() {
        return recordReplay;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public void setDeviceInfoDetail(String deviceInfoDetail) {
        this.deviceInfoDetail = deviceInfoDetail;
    }

    public void setExamination(String examination) {
        this.examination = examination;
    }

    public void setRecordList(String recordList) {
        this.recordList = recordList;
    }

    public void setRecordReplay(String recordReplay) {
        this.recordReplay = recordReplay;
    }
}

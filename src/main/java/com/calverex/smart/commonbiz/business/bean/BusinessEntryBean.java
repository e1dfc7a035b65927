package com.calverex.smart.commonbiz.business.bean;

/**
 * One business entry of a home as the cloud controls it: its id, name and mark, its properties
 * (a JSON text), whether it shows and whether its purchase must go through the app store.
 */
public class BusinessEntryBean {

    private String entranceType;
    private String entranceId;
    private String entranceName;
    private String entranceMark;
    private String entranceProperty;
    private boolean show = true;
    private boolean forceIap;

    public String getEntranceType() {
        return entranceType;
    }

    public void setEntranceType(String entranceType) {
        this.entranceType = entranceType;
    }

    public String getEntranceId() {
        return entranceId;
    }

    public void setEntranceId(String entranceId) {
        this.entranceId = entranceId;
    }

    public String getEntranceName() {
        return entranceName;
    }

    public void setEntranceName(String entranceName) {
        this.entranceName = entranceName;
    }

    public String getEntranceMark() {
        return entranceMark;
    }

    public void setEntranceMark(String entranceMark) {
        this.entranceMark = entranceMark;
    }

    public String getEntranceProperty() {
        return entranceProperty;
    }

    public void setEntranceProperty(String entranceProperty) {
        this.entranceProperty = entranceProperty;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isForceIap() {
        return forceIap;
    }

    public void setForceIap(boolean forceIap) {
        this.forceIap = forceIap;
    }
}

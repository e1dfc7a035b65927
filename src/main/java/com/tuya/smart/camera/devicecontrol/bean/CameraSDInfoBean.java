/*
 * Holds a camera's SD card report: a status plus free, total and video space, all three kept as
 * strings with no unit or parsing in this class. The status is set either directly as an SD_STATUS
 * value or from a code string through the String overload of setStatus, which maps the code to an
 * enum value.
 */
package com.tuya.smart.camera.devicecontrol.bean;

public class CameraSDInfoBean {
    /**
     * Space fields are public as well as having accessors, so they can be written without the
     * setters.
     */
    public String freeSpace;
    public SD_STATUS status;
    public String totalSpace;
    public String videoSpace;

    public String getFreeSpace() {
        return this.freeSpace;
    }

    public SD_STATUS getStatus() {
        return this.status;
    }

    public String getTotalSpace() {
        return this.totalSpace;
    }

    public String getVideoSpace() {
        return this.videoSpace;
    }

    public void setFreeSpace(String freeSpace) {
        this.freeSpace = freeSpace;
    }

    public void setStatus(SD_STATUS status) {
        this.status = status;
    }

    public void setTotalSpace(String totalSpace) {
        this.totalSpace = totalSpace;
    }

    public void setVideoSpace(String videoSpace) {
        this.videoSpace = videoSpace;
    }

    @Override
    public String toString() {
        return "CameraSDInfoBean{status=" + this.status + ", videoSpace='" + this.videoSpace + '\'' + ", totalSpace='" + this.totalSpace + '\'' + ", freeSpace='" + this.freeSpace + '\'' + '}';
    }

    /**
     * ERROR is the fallback for any code the String setter does not recognise; no code string maps
     * to it directly.
     */
    public enum SD_STATUS {
        STATUS_SD_NORMAL,
        STATUS_SD_ABNORMAL,
        STATUS_SD_NOT_ENOUGH,
        STATUS_SD_FORMATTING,
        ERROR
    }

    /**
     * Maps "1" to "4" onto the four named states in declaration order. Any other string, for
     * example "0" or "5", becomes ERROR. A null statusCode throws NullPointerException, because a
     * switch on a String dereferences it.
     */
    public void setStatus(String statusCode) {
        SD_STATUS sdStatus;
        switch (statusCode) {
            case "1":
                sdStatus = SD_STATUS.STATUS_SD_NORMAL;
                break;
            case "2":
                sdStatus = SD_STATUS.STATUS_SD_ABNORMAL;
                break;
            case "3":
                sdStatus = SD_STATUS.STATUS_SD_NOT_ENOUGH;
                break;
            case "4":
                sdStatus = SD_STATUS.STATUS_SD_FORMATTING;
                break;
            default:
                sdStatus = SD_STATUS.ERROR;
                break;
        }
        this.status = sdStatus;
    }
}

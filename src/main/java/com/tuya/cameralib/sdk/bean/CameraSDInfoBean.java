/*
 * Holds a camera's SD card state: a status enum plus video, total and free space, all kept as
 * strings. The status can be set directly or parsed from a string code. The string setter maps
 * codes "1" to "4" onto the first four enum values and anything else onto ERROR.
 */
package com.tuya.cameralib.sdk.bean;

public class CameraSDInfoBean{
    /**
     * A switch on a String throws NullPointerException when enum_status is null, so callers must
     * pass a non-null code. Example: "3" gives STATUS_SD_NOT_ENOUGH, while "0" or "5" gives ERROR.
     */
    public void setStatus(String enum_status) {
        switch (enum_status) {
            case "1":
                status = SD_STATUS.STATUS_SD_NORMAL;
                break;
            case "2":
                status = SD_STATUS.STATUS_SD_ABNORMAL;
                break;
            case "3":
                status = SD_STATUS.STATUS_SD_NOT_ENOUGH;
                break;
            case "4":
                status = SD_STATUS.STATUS_SD_FORMATTING;
                break;
            // Any unrecognised code replaces the previous status with ERROR rather than leaving
            // the old status in place.
            default:
                status = SD_STATUS.ERROR;
                break;
        }
    }

    public SD_STATUS getStatus() {
        return status;
    }

    public void setStatus(SD_STATUS status) {
        this.status = status;
    }

    /**
     * Stays null until one of the two setStatus overloads runs.
     */
    private SD_STATUS status;

    public enum SD_STATUS{
        STATUS_SD_NORMAL,
        STATUS_SD_ABNORMAL,
        STATUS_SD_NOT_ENOUGH,
        STATUS_SD_FORMATTING,
        ERROR
    }

    public String getVideoSpace() {
        return videoSpace;
    }

    public void setVideoSpace(String status) {
       videoSpace = status;
    }

    private String videoSpace;

    public String getTotalSpace() {
        return totalSpace;
    }

    public void setTotalSpace(String totalSpace) {
        this.totalSpace = totalSpace;
    }

    public String getFreeSpace() {
        return freeSpace;
    }

    public void setFreeSpace(String freeSpace) {
        this.freeSpace = freeSpace;
    }

    /**
     * Sizes are stored as given; no unit, number format or ordering against each other is checked.
     */
    private String totalSpace;
    private String freeSpace;

    @Override
    public String toString() {
        return "CameraSDInfoBean{" +
                "status=" + status +
                ", videoSpace='" + videoSpace + '\'' +
                ", totalSpace='" + totalSpace + '\'' +
                ", freeSpace='" + freeSpace + '\'' +
                '}';
    }
}

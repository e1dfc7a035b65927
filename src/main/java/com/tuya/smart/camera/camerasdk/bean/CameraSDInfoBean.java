/*
 * Keeps the SD card state a device reports. The status arrives as a text code and is mapped to the
 * SD_STATUS enum. The video, total and free space values are kept as unparsed strings, with plain
 * accessors.
 */
package com.tuya.smart.camera.camerasdk.bean;

public class CameraSDInfoBean {

    private SD_STATUS status;
    private String videoSpace;
    private String totalSpace;
    private String freeSpace;

    /**
     * Maps the text code to an enum value. For example, "3" becomes STATUS_SD_NOT_ENOUGH, and any
     * code outside "1" to "4" becomes ERROR. Because this is a switch on a String, a null argument
     * throws NullPointerException instead of reaching the default branch.
     */
    public void setStatus(String enum_status) {

        switch (enum_status){
            case "1" :
                this.status = SD_STATUS.STATUS_SD_NORMAL;
                break;
            case "2" :
                this.status = SD_STATUS.STATUS_SD_ABNORMAL;
                break;
            case "3" :
                this.status = SD_STATUS.STATUS_SD_NOT_ENOUGH;
                break;
            case "4" :
                this.status = SD_STATUS.STATUS_SD_FORMATTING;
                break;
            default:
                this.status = SD_STATUS.ERROR;
                break;
        }

    }

    public SD_STATUS getStatus() {
        return status;
    }


    /**
     * This overload sets the enum directly and skips the text-code mapping.
     */
    public void setStatus(SD_STATUS status) {
        this.status = status;
    }

    public String getVideoSpace() {
        return videoSpace;
    }

    public void setVideoSpace(String status) {
        this.videoSpace = status;
    }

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

    @Override
    public String toString() {
        return "CameraSDInfoBean{" +
                "status=" + status +
                ", videoSpace='" + videoSpace + '\'' +
                ", totalSpace='" + totalSpace + '\'' +
                ", freeSpace='" + freeSpace + '\'' +
                '}';
    }

    /**
     * ERROR is used only as the fallback for unrecognised text codes.
     */
    public enum SD_STATUS {
        STATUS_SD_NORMAL,
        STATUS_SD_ABNORMAL,
        STATUS_SD_NOT_ENOUGH,
        STATUS_SD_FORMATTING,
        ERROR
    }

}

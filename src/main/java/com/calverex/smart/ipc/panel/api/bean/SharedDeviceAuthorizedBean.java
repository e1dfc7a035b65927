/*
 * Pairs an authorization code string with an int value, and lists the known codes as an enum whose
 * getValue returns each code string.
 */
package com.calverex.smart.ipc.panel.api.bean;

public class SharedDeviceAuthorizedBean {
    private String authorizedCode;

    /**
     * Starts at 0 and accepts any int.
     */
    private int authorizedValue;

    /**
     * Each constant stores a lowercase snake_case code; for example, CONTROL_AUTH.getValue()
     * returns "control_auth", while name() would return "CONTROL_AUTH".
     */
    public enum SharedDeviceAuthorizedEnum {
        VIDEO_WATCH_AUTH("video_watch_auth"),
        CONTROL_AUTH("control_auth"),
        CLOUD_STORAGE_WATCH("cloud_storage_watch"),
        CLOUD_STORAGE_MANAGE("cloud_storage_manage"),
        LOCAL_STORAGE_WATCH("local_storage_watch"),
        LOCAL_STORAGE_MANAGE("local_storage_manage");

        private String authCode;

        SharedDeviceAuthorizedEnum(String authCode) {
            this.authCode = authCode;
        }

        public String getValue() {
            return authCode;
        }
    }

    public SharedDeviceAuthorizedBean() {

    }

    public String getAuthorizedCode() {
        return authorizedCode;
    }

    public int getAuthorizedValue() {
        return authorizedValue;
    }

    public void setAuthorizedCode(String authorizedCode) {
        this.authorizedCode = authorizedCode;
    }

    public void setAuthorizedValue(int authorizedValue) {
        this.authorizedValue = authorizedValue;
    }
}

/*
 * Shape of a real arming push: protocol plus a DataBean whose fields are all strings: the home id,
 * mode, type, stage, sid, uid and device id.
 */
package com.calverex.sdk.security.bean.mqtt;

public class RealModeResult {
    /**
     * data : {"homeId":"30890916","mode":"home","type":"real","stage":"success","sid":"","uid":"","deviceId":""}
     * protocol : 666
     */

    private DataBean data;
    private int protocol;

    public DataBean getData() {
        return data;
    }

    public int getProtocol() {
        return protocol;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public static class DataBean {
        /**
         * homeId : 30890916
         * mode : home
         * type : real
         * stage : success
         * sid :
         * uid :
         * deviceId :
         */

        private String homeId;
        /**
         * mode is a string such as home. It is not converted here to the ModeType enum that
         * HomeStateBean uses.
         */
        private String mode;
        private String type;
        /**
         * stage carries progress text such as success in the sample. It is kept as a raw string,
         * so any check compares against literal text.
         */
        private String stage;
        private String sid;
        private String uid;
        /**
         * sid, uid and deviceId arrive as empty strings in the sample, so a check for absence
         * needs to handle both null and empty.
         */
        private String deviceId;

        public String getDeviceId() {
            return deviceId;
        }

        public String getHomeId() {
            return homeId;
        }

        public String getMode() {
            return mode;
        }

        public String getSid() {
            return sid;
        }

        public String getStage() {
            return stage;
        }

        public String getType() {
            return type;
        }

        public String getUid() {
            return uid;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setHomeId(String homeId) {
            this.homeId = homeId;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public void setStage(String stage) {
            this.stage = stage;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}

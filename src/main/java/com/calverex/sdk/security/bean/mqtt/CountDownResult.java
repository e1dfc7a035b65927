/*
 * Shape of a countdown push payload: protocol plus a DataBean that names the gateway, the message
 * type, the mode being counted down, the remaining value and a device id.
 */
package com.calverex.sdk.security.bean.mqtt;

public class CountDownResult {

    /**
     * data : {"gid":"30890916","type":"countdown","mode":"alarm","value":60,"devId":""}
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
         * gid : 30890916
         * type : countdown
         * mode : alarm
         * value : 60
         * devId :
         */

        private String gid;
        private String type;
        /**
         * mode is a plain string here rather than ModeType.
         */
        private String mode;
        /**
         * value is an int, and the sample shows 60 for an alarm countdown; nothing here fixes its
         * unit.
         */
        private int value;
        /**
         * devId can be an empty string, as in the sample, and is null when the key is absent.
         */
        private String devId;

        public String getDevId() {
            return devId;
        }

        public String getGid() {
            return gid;
        }

        public String getMode() {
            return mode;
        }

        public String getType() {
            return type;
        }

        public int getValue() {
            return value;
        }

        public void setDevId(String devId) {
            this.devId = devId;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }
}

/*
 * Shape of an alarm push payload: a protocol number and a nested DataBean with the gateway id, an
 * int state, a type string and an alarm id.
 */
package com.calverex.sdk.security.bean.mqtt;

public class AlarmResult {

    /**
     * data : {"gid":"26164117","state":1,"type":"alarm","alarmId":"1637057152113357952"}
     * protocol : 666
     */

    private DataBean data;
    /**
     * protocol is an int that stays 0 when the key is missing.
     */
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

    /**
     * Declared static so it can be created without an enclosing AlarmResult instance.
     */
    public static class DataBean {
        /**
         * gid : 26164117
         * state : 1
         * type : alarm
         * alarmId : 1637057152113357952
         */

        private String gid;
        private int state;
        private String type;
        /**
         * alarmId is a String even though the sample value is all digits, so it is compared as
         * text and never parsed.
         */
        private String alarmId;

        public String getAlarmId() {
            return alarmId;
        }

        public String getGid() {
            return gid;
        }

        public int getState() {
            return state;
        }

        public String getType() {
            return type;
        }

        public void setAlarmId(String alarmId) {
            this.alarmId = alarmId;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}

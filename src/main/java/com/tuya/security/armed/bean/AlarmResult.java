/*
 * Models an alarm result as a protocol number plus a nested DataBean with alarm id, gid, state and
 * type. Unset numbers read as 0 and unset strings as null, and getData returns null until setData
 * is called.
 */
package com.tuya.security.armed.bean;

public class AlarmResult {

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

    /**
     * Static nested, so a DataBean can be built on its own without an AlarmResult instance.
     */
    public static class DataBean {

        private String alarmId;
        private String gid;
        private int state;
        private String type;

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

/*
 * Plain data holder for an alarm result: a protocol number plus a nested DataBean carrying an
 * alarm id, a gid, an integer state and a type string. Getters return fields as stored with no
 * null defaults, so data and the strings are null if never set.
 */
package com.calverex.security.armed.bean;

/**
 * 安全家 布防
 */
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
     * Static nested class, so it can be created without an outer AlarmResult instance.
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

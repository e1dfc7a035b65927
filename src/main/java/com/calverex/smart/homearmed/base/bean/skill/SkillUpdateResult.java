/*
 * Wraps a skill update message: an int protocol and a data part with a detail text, a type text
 * and a home id. homeId is a long and reads 0 when never set, because primitive fields default to
 * zero; data stays null until set.
 */
package com.calverex.smart.homearmed.base.bean.skill;

import androidx.annotation.Keep;

@Keep
public class SkillUpdateResult {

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
        private String detail;
        private long homeId;
        private String type;

        public String getDetail() {
            return detail;
        }

        public long getHomeId() {
            return homeId;
        }

        public String getType() {
            return type;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setHomeId(long homeId) {
            this.homeId = homeId;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}

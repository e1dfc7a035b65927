/*
 * Wraps an update notification: an integer protocol plus a nested DataBean with a type string, a
 * detail string and a home id. The sample shows type SKILL_PRICE_UPDATE, protocol 4 and an empty
 * detail.
 */
package com.tuya.smart.homearmed.base.bean.skill;

import androidx.annotation.Keep;

@Keep
public class SkillUpdateResult {
    /**
     * data : {"detail":"","type":"SKILL_PRICE_UPDATE"}
     * protocol : 4
     */

    private DataBean data;
    /**
     * A primitive int, so it reads 0 until set.
     */
    private int protocol;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getProtocol() {
        return protocol;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    /**
     * Payload of the notification, giving what was updated and for which home.
     */
    public static class DataBean {
        /**
         * detail :
         * type : SKILL_PRICE_UPDATE
         */

        private String detail;
        /**
         * Not in the sample; as a primitive long it reads 0 rather than null when unset.
         */
        private long homeId;
        /**
         * Names the kind of update, such as SKILL_PRICE_UPDATE, and is compared by callers as
         * text.
         */
        private String type;

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public long getHomeId() {
            return homeId;
        }

        public void setHomeId(long homeId) {
            this.homeId = homeId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}

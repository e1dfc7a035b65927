/*
 * Holds one page of the warning-device list that PushAlarmBusiness.queryWarnDeviceList returns.
 * hasMore says whether another page exists, and noticeSelect holds the devices on this page. Each
 * nested WarnDevice records a device id, a name, an icon URL and two notice counts.
 */
package com.calverex.smart.personal.message.core.bean;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class WarnDeviceBean {

    private boolean hasMore;
    /**
     * No list is created here, so this stays null until setNoticeSelect assigns one, and callers
     * reading it must allow for null.
     */
    private ArrayList<WarnDevice> noticeSelect;

    public ArrayList<WarnDevice> getNoticeSelect() {
        return noticeSelect;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setNoticeSelect(ArrayList<WarnDevice> noticeSelect) {
        this.noticeSelect = noticeSelect;
    }

    public static class WarnDevice implements Cloneable{

        private int allNoticeNum;
        private String deviceId;
        private String iconUrl;
        private String name;
        private int noticeNum;

        public int getAllNoticeNum() {
            return allNoticeNum;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getName() {
            return name;
        }

        public int getNoticeNum() {
            return noticeNum;
        }

        public void setAllNoticeNum(int allNoticeNum) {
            this.allNoticeNum = allNoticeNum;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNoticeNum(int noticeNum) {
            this.noticeNum = noticeNum;
        }

        /**
         * Builds a fresh WarnDevice by copying all five fields instead of calling super.clone(),
         * so the declared CloneNotSupportedException is never thrown from this body. The strings
         * are shared references, but String is immutable, so changing the copy through its setters
         * leaves the original untouched.
         */
        @NonNull
        @Override
        public WarnDevice clone() throws CloneNotSupportedException {
            WarnDevice clone = new WarnDevice();
            clone.setDeviceId(this.deviceId);
            clone.setName(this.name);
            clone.setIconUrl(this.iconUrl);
            clone.setNoticeNum(this.noticeNum);
            clone.setAllNoticeNum(this.allNoticeNum);
            return clone;
        }
    }
}

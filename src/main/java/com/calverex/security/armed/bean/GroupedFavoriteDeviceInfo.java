/*
 * Holds two lists of DeviceStatusBean, favorite and unfavorite, each set on its own. Both list
 * getters and the nested deviceId getter substitute an empty value for null, so callers can
 * iterate or compare without null checks.
 */
package com.calverex.security.armed.bean;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

/**
 * 群组 将根据favorite拆分成两个list集合
 */
public class GroupedFavoriteDeviceInfo {

    private List<DeviceStatusBean> favorite;
    private List<DeviceStatusBean> unfavorite;

    @NonNull
    public List<DeviceStatusBean> getFavorite() {
        // Collections.emptyList() is immutable, so adding to the list returned when none was set
        // throws UnsupportedOperationException; a list that was set comes back as the same
        // instance.
        return null != favorite ? favorite : Collections.emptyList();
    }

    @NonNull
    public List<DeviceStatusBean> getUnfavorite() {
        return null != unfavorite ? unfavorite : Collections.emptyList();
    }

    public void setFavorite(List<DeviceStatusBean> favorite) {
        this.favorite = favorite;
    }

    public void setUnfavorite(List<DeviceStatusBean> unfavorite) {
        this.unfavorite = unfavorite;
    }

    public static class DeviceStatusBean{

        private String deviceId;
        private int favorite;
        private int order;

        @NonNull
        public String getDeviceId() {
            // A null id becomes "", which keeps the @NonNull promise.
            return null != deviceId ? deviceId : "";
        }

        public int getFavorite() {
            return favorite;
        }

        public int getOrder() {
            return order;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setFavorite(int favorite) {
            this.favorite = favorite;
        }

        public void setOrder(int order) {
            this.order = order;
        }
    }
}

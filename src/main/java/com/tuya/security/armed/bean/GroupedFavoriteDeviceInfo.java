/*
 * Splits device status entries into favorite and unfavorite lists. Its getters never return null:
 * unset lists come back as Collections.emptyList(), and an unset device id as an empty string.
 */
package com.tuya.security.armed.bean;

import java.util.Collections;
import java.util.List;

public class GroupedFavoriteDeviceInfo {

    private List<DeviceStatusBean> favorite;
    private List<DeviceStatusBean> unfavorite;

    public List<DeviceStatusBean> getFavorite() {
        // Collections.emptyList() is immutable, so adding to the result throws
        // UnsupportedOperationException until setFavorite or setUnfavorite supplies a real list.
        return favorite == null ? Collections.emptyList() : favorite;
    }

    public List<DeviceStatusBean> getUnfavorite() {
        return unfavorite == null ? Collections.emptyList() : unfavorite;
    }

    public void setFavorite(List<DeviceStatusBean> favorite) {
        this.favorite = favorite;
    }

    public void setUnfavorite(List<DeviceStatusBean> unfavorite) {
        this.unfavorite = unfavorite;
    }

    /**
     * Same fields as FavoriteDeviceBean, but getDeviceId substitutes "" for null.
     */
    public static class DeviceStatusBean {

        private String deviceId;
        private int favorite;
        private int order;

        public String getDeviceId() {
            return deviceId == null ? "" : deviceId;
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

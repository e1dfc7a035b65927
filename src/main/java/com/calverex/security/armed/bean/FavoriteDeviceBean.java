/*
 * Mutable holder for one device id with integer favorite and order values; getters return what was
 * last set, so deviceId may be null and both ints default to zero.
 */
package com.calverex.security.armed.bean;

public class FavoriteDeviceBean {

    private String deviceId;
    private int favorite;
    private int order;

    public String getDeviceId() {
        return deviceId;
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

/*
 * Exposes device network details, preferring directly set uuid, mac and ip strings and falling
 * back to entries in an extProperties map under fixed keys. Accessors return Object because map
 * values are untyped, so callers must cast or convert. devId, netName and netStrength come only
 * from the map.
 */
package com.tuya.smart.panel.base.bean;

import android.text.TextUtils;

import java.util.HashMap;

public class DevInfoBean {

    private static final String S_DEVID = "devId";
    private static final String S_DEV_IP = "ip";
    private static final String S_MAC = "mac";
    private static final String S_DEV_STRENGTH = "netStrength";
    private static final String S_DEV_UUID = "uuid";
    private static final String S_DEV_NET_NAME = "netName";

    private String uuid;

    private String mac;
    private String ip;
    /**
     * Untyped extra attributes keyed by the S_ constants; when null, every map lookup returns
     * null.
     */
    private HashMap<String, Object> extProperties;

    /**
     * Example: uuid is "" and the map holds a "uuid" entry, so TextUtils.isEmpty skips the field
     * and the map value is returned.
     */
    public Object getUuid() {
        if(!TextUtils.isEmpty(uuid)){
            return uuid;
        } else if (extProperties != null) {
            return extProperties.get(S_DEV_UUID);
        }
        return null;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public HashMap<String, Object> getExtProperties() {
        return extProperties;
    }

    public void setExtProperties(HashMap<String, Object> extProperties) {
        this.extProperties = extProperties;
    }

    public Object getDevId() {
        return extProperties != null ? extProperties.get(S_DEVID) : null;
    }

    public Object getMac() {
        if(!TextUtils.isEmpty(mac)){
            return  mac;
        } else if (extProperties != null) {
            return extProperties.get(S_MAC);
        }
        return null;
    }

    public Object getDevIp() {
        if(!TextUtils.isEmpty(ip)){
            return ip;
        } else if (extProperties != null) {
            return extProperties.get(S_DEV_IP);
        }
        return null;
    }

    public Object getDevNetName() {
        return extProperties != null ? extProperties.get(S_DEV_NET_NAME) : null;
    }

    public Object getDevStrength() {
        return extProperties != null ? extProperties.get(S_DEV_STRENGTH) : null;
    }

    /**
     * Returns the raw field with no map fallback, unlike getDevIp.
     */
    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}

/*
 * Holds device network details. Its uuid, ip and mac getters prefer their own fields and fall back
 * to the extProperties map, while device id, network name and signal strength are read only from
 * that map. Every map-backed getter returns null when the map is unset, and values come back as
 * Object because the map is untyped.
 */
package com.calverex.device.base.info.bean;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class DevInfoBean {
    /**
     * Keys looked up in extProperties; the map must use exactly these strings for the getters to
     * find their values.
     */
    private static final String S_DEVID = "devId";
    private static final String S_DEV_NET_NAME = "netName";
    private static final String S_DEV_STRENGTH = "netStrength";
    private static final String S_DEV_UUID = "uuid";
    private static final String S_DEV_IP = "ip";
    private static final String S_MAC = "mac";

    /**
     * Stored and returned as is; no getter here derives values from it.
     */
    private Map<String, Object> meta;
    private HashMap<String, Object> extProperties;
    private String uuid;
    private String ip;
    private String mac;

    public Object getDevId() {
        if (extProperties != null) {
            return extProperties.get(S_DEVID);
        }
        return null;
    }

    public Object getDevIp() {
        // TextUtils.isEmpty treats both null and an empty string as unset, so an ip of "" also
        // falls through to the map.
        if (!TextUtils.isEmpty(ip)) {
            return ip;
        }
        return extProperties != null ? extProperties.get(S_DEV_IP) : null;
    }

    public Object getDevNetName() {
        if (extProperties != null) {
            return extProperties.get(S_DEV_NET_NAME);
        }
        return null;
    }

    public Object getDevStrength() {
        if (extProperties != null) {
            return extProperties.get(S_DEV_STRENGTH);
        }
        return null;
    }

    public HashMap<String, Object> getExtProperties() {
        return extProperties;
    }

    public String getIp() {
        return ip;
    }

    public Object getMac() {
        if (!TextUtils.isEmpty(mac)) {
            return mac;
        }
        return extProperties != null ? extProperties.get(S_MAC) : null;
    }

    public Map<String, Object> getMeta() {
        return meta;
    }

    public Object getUuid() {
        if (!TextUtils.isEmpty(uuid)) {
            return uuid;
        }
        return extProperties != null ? extProperties.get(S_DEV_UUID) : null;
    }

    public void setExtProperties(HashMap<String, Object> extProperties) {
        this.extProperties = extProperties;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMeta(Map<String, Object> meta) {
        this.meta = meta;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}

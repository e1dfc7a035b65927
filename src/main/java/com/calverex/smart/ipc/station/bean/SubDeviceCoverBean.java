/*
 * Describes one sub-device cover returned by the cover request. When decodeType is 1,
 * CameraStationBusiness looks up the device's secret key and attaches it here as an
 * EncryptionBean. Otherwise the record stays as parsed.
 */
package com.calverex.smart.ipc.station.bean;

/**
 * 子设备封面
 */
public class SubDeviceCoverBean {

    private String devId;

    /**
     * 封面图片地址。
     */
    private String picUrl = "";

    /**
     * 封面图片时间。
     */
    private long time;
    /**
     * decodeType 为 1 时有此参数。
     */
    private EncryptionBean encryption;
    /**
     * 图片解码方式，
     * 1-本地解码
     */
    private int decodeType;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public EncryptionBean getEncryption() {
        return encryption;
    }

    public void setEncryption(EncryptionBean encryption) {
        this.encryption = encryption;
    }

    public int getDecodeType() {
        return decodeType;
    }

    public void setDecodeType(int decodeType) {
        this.decodeType = decodeType;
    }

    /**
     * Carries only the key string; CameraStationBusiness builds one per matching device from the
     * secret-list response.
     */
    public static class EncryptionBean {
        private String key;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }
}

/*
 * Collects the options for one BLE connection attempt through chained setters, each of which
 * stores its value and returns the same builder for further calls. Getters read the values back.
 * Nothing is validated: defaults are level NORMAL, a scan timeout of 30000, and direct and auto
 * connect off. devId, uuid and extInfo stay null until set.
 */
package com.calverex.smart.android.ble.builder;

public class BleConnectBuilder {
    private String devId;
    private String uuid;
    private boolean directConnect = false;
    private ExtInfo extInfo;
    private Level level = Level.NORMAL;
    /**
     * The default is 30000, and setScanTimeout stores any int, including zero or a negative value,
     * unchecked.
     */
    private int scanTimeout = 30000;
    private boolean autoConnect = false;

    public String getDevId() {
        return devId;
    }

    public String getUuid() {
        return uuid;
    }

    public ExtInfo getExtInfo() {
        return extInfo;
    }

    public Level getLevel() {
        return level;
    }

    public int getScanTimeout() {
        return scanTimeout;
    }

    public boolean isAutoConnect() {
        return autoConnect;
    }

    public boolean isDirectConnect() {
        return directConnect;
    }

    public BleConnectBuilder() {
    }

    public BleConnectBuilder setAutoConnect(boolean autoConnect) {
        this.autoConnect = autoConnect;
        return this;
    }

    public BleConnectBuilder setDevId(String devId) {
        this.devId = devId;
        return this;
    }

    public BleConnectBuilder setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public BleConnectBuilder setDirectConnect(boolean directConnect) {
        this.directConnect = directConnect;
        return this;
    }

    public BleConnectBuilder setExtInfo(ExtInfo extInfo) {
        this.extInfo = extInfo;
        return this;
    }

    public BleConnectBuilder setLevel(Level level) {
        this.level = level;
        return this;
    }

    public BleConnectBuilder setScanTimeout(int scanTimeout) {
        this.scanTimeout = scanTimeout;
        return this;
    }

    public enum Level {
        /**
         * 无强制
         */
        NORMAL,
        /**
         * 强制
         */
        FORCE;

    }

    public static class ExtInfo {
        public String address;
        /**
         * Stays -1 until a caller assigns a device type, so an unassigned type is never read as 0.
         */
        public int deviceType = -1;
    }
}

/*
 * A plain holder for one camera's P2P session settings. Each setter stores its argument as given,
 * with no check, and each getter returns it, so the setters can be called in any order. A field
 * never set reads as null, or as 0 for p2pType and false for lan.
 */
package com.calverex.smart.camera.ipccamerasdk.bean;

/**
 * What a camera's P2P session is set up with: the device and its P2P id, password and local key,
 * the P2P type and init string, the user's local id, whether it connects over the LAN, the camera's
 * skill set and token, and the trace ids of the connect.
 */
public class ConfigCameraBean {

    private String devId;
    /**
     * The P2P id, password and local key are separate strings with no link between them here.
     * Setting one never fills or clears another.
     */
    private String p2pId;
    private String password;
    private String localKey;
    /**
     * A raw int whose range is never checked, so getP2pType returns exactly what was last set.
     */
    private int p2pType;
    private String initString;
    private String localId;
    /**
     * A primitive that defaults to false, so a bean never given setLan reads as not connecting
     * over the LAN.
     */
    private boolean lan;
    private String skill;
    private String token;
    /**
     * The two trace ids are independent fields, and setting one leaves the other unchanged.
     */
    private String clientTraceId;
    private String connectTraceId;
    /**
     * The two virtual-camera strings are stored like every other field. Nothing here requires them
     * to be set together or ties them to devId.
     */
    private String virtualCameraUrl;
    private String virtualCameraEncryptKey;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getP2pId() {
        return p2pId;
    }

    public void setP2pId(String p2pId) {
        this.p2pId = p2pId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getLocalKey() {
        return localKey;
    }

    public void setLocalKey(String localKey) {
        this.localKey = localKey;
    }

    public int getP2pType() {
        return p2pType;
    }

    public void setP2pType(int p2pType) {
        this.p2pType = p2pType;
    }

    public String getInitString() {
        return initString;
    }

    public void setInitString(String initString) {
        this.initString = initString;
    }

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public boolean isLan() {
        return lan;
    }

    public void setLan(boolean lan) {
        this.lan = lan;
    }

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getClientTraceId() {
        return clientTraceId;
    }

    public void setClientTraceId(String clientTraceId) {
        this.clientTraceId = clientTraceId;
    }

    public String getConnectTraceId() {
        return connectTraceId;
    }

    public void setConnectTraceId(String connectTraceId) {
        this.connectTraceId = connectTraceId;
    }

    public String getVirtualCameraUrl() {
        return virtualCameraUrl;
    }

    public void setVirtualCameraUrl(String virtualCameraUrl) {
        this.virtualCameraUrl = virtualCameraUrl;
    }

    public String getVirtualCameraEncryptKey() {
        return virtualCameraEncryptKey;
    }

    public void setVirtualCameraEncryptKey(String virtualCameraEncryptKey) {
        this.virtualCameraEncryptKey = virtualCameraEncryptKey;
    }
}

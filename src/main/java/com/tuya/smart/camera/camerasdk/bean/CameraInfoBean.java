package com.tuya.smart.camera.camerasdk.bean;

/**
 * A camera's P2P settings as the cloud's camera config answers them: its P2P id and the password
 * the session key is made from (with the device's local key).
 */
public class CameraInfoBean {
    private String p2pId;
    private String password;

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
}

package com.tuya.smart.camera.camerasdk.bean;

/**
 * A camera's P2P settings as the cloud's camera config answers them: its P2P id and the password
 * the session key is made from (with the device's local key); a TOCO camera also gets its P2P
 * configuration (the player's init string and key).
 */
public class CameraInfoBean {
    private String p2pId;
    private String password;
    private P2pConfig p2pConfig;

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

    public P2pConfig getP2pConfig() {
        return p2pConfig;
    }

    public void setP2pConfig(P2pConfig p2pConfig) {
        this.p2pConfig = p2pConfig;
    }

    /** The P2P player's configuration: its init string and key. */
    public static class P2pConfig {
        private String initStr;
        private String p2pKey;

        public String getInitStr() {
            return initStr;
        }

        public void setInitStr(String initStr) {
            this.initStr = initStr;
        }

        public String getP2pKey() {
            return p2pKey;
        }

        public void setP2pKey(String p2pKey) {
            this.p2pKey = p2pKey;
        }
    }
}

package com.calverex.smart.camera.ipccamerasdk.bean;

import java.util.List;

/**
 * A camera's configuration as the cloud hands it over (the raw JSON of its camera config): its
 * skill set (a JSON text, such as {"max_p2p_sessions": 3}) and the video sizes it streams; and what the
 * older SDK's P2P camera (SyteNoCameraP2P) reads to connect: the P2P id, password and configuration,
 * the P2P type and policy (1: local first), the audio attributes, the clarity, the number of video
 * streams and whether it records locally.
 */
public class CameraInfoBean {

    private String skill;
    private String id;
    private String p2pId;
    private String password;
    private P2pConfig p2pConfig;
    private int p2pSpecifiedType;
    private int p2pPolicy;
    private AudioAttributes audioAttributes;
    private int vedioClarity;
    private int videoNum;
    private int localStorage;
    private String panoramicInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public P2pConfig getP2pConfig() {
        return p2pConfig;
    }

    public void setP2pConfig(P2pConfig p2pConfig) {
        this.p2pConfig = p2pConfig;
    }

    /** The P2P configuration as JSON text (the token a P2P type other than the first connects with). */
    public String getP2PConfigStr() {
        return p2pConfig == null ? null : com.alibaba.fastjson.JSON.toJSONString(p2pConfig);
    }

    public int getP2pSpecifiedType() {
        return p2pSpecifiedType;
    }

    public void setP2pSpecifiedType(int p2pSpecifiedType) {
        this.p2pSpecifiedType = p2pSpecifiedType;
    }

    public int getP2pPolicy() {
        return p2pPolicy;
    }

    public void setP2pPolicy(int p2pPolicy) {
        this.p2pPolicy = p2pPolicy;
    }

    public AudioAttributes getAudioAttributes() {
        return audioAttributes;
    }

    public void setAudioAttributes(AudioAttributes audioAttributes) {
        this.audioAttributes = audioAttributes;
    }

    public int getVedioClarity() {
        return vedioClarity;
    }

    public void setVedioClarity(int vedioClarity) {
        this.vedioClarity = vedioClarity;
    }

    public int getVideoNum() {
        return videoNum;
    }

    public void setVideoNum(int videoNum) {
        this.videoNum = videoNum;
    }

    public int getLocalStorage() {
        return localStorage;
    }

    public void setLocalStorage(int localStorage) {
        this.localStorage = localStorage;
    }

    /** A fisheye camera's picture parameters per clarity, as a JSON list of FishEyeClarity. */
    public String getPanoramicInfo() {
        return panoramicInfo;
    }

    public void setPanoramicInfo(String panoramicInfo) {
        this.panoramicInfo = panoramicInfo;
    }

    /** One clarity ("SD" or "HD") of a fisheye camera and the renderer's parameters for it. */
    public static class FishEyeClarity {
        private String clarity;
        private String param;

        public String getClarity() {
            return clarity;
        }

        public void setClarity(String clarity) {
            this.clarity = clarity;
        }

        public String getParam() {
            return param;
        }

        public void setParam(String param) {
            this.param = param;
        }
    }

    /** The P2P service's init string and key. */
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

    /** The talk modes and the audio hardware's capabilities the camera offers (the first is its own). */
    public static class AudioAttributes {
        private List<Integer> callMode;
        private List<Integer> hardwareCapability;

        public List<Integer> getCallMode() {
            return callMode;
        }

        public void setCallMode(List<Integer> callMode) {
            this.callMode = callMode;
        }

        public List<Integer> getHardwareCapability() {
            return hardwareCapability;
        }

        public void setHardwareCapability(List<Integer> hardwareCapability) {
            this.hardwareCapability = hardwareCapability;
        }
    }

    public List<MediaParams> iPCVideoParams;

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    /**
     * One video stream's size.
     */
    public static class MediaParams {

        private int width;
        private int height;

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }
}

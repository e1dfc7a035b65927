package com.calverex.smart.sdk.bean;

/** A pairing that stopped to wait (for other Wi-Fi values): the device's uuid, the stage reached and its status. */
public class PauseStateData {
    public String uuid;
    public int configStage;
    public int status;

    public String getUuid() {
        return uuid;
    }

    public int getConfigStage() {
        return configStage;
    }

    public int getStatus() {
        return status;
    }
}

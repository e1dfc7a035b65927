package com.calverex.smart.android.camera.sdk.api;

/**
 * The camera SDK's core: which devices are cameras, their configuration, and the P2P sessions
 * (a camera's and a video recorder's) that the camera module's player types stand for.
 */
public interface IThingIPCCore {
    boolean isIPCDevice(String devId);

    boolean isLowPowerDevice(String devId);

    ICameraConfigInfo getCameraConfig(String devId);

    <T> T createCameraP2P(String devId);

    <T> T createNvrP2P(String devId);

    void destroyNvrP2P(String devId);

    IThingIPCBuilder getBuilderInstance();

    void deInit();

    /** Publishes a low-power camera's wake-up payload on its MQTT topic ("m/w/" and its id). */
    void publishWirelessWake(String topic, byte[] payload);
}

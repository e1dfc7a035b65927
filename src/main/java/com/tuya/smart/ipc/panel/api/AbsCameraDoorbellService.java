package com.tuya.smart.ipc.panel.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsCameraDoorbellService extends MicroService {

    /**
     * Handles an incoming doorbell call identified by its push notification id.
     */
    public abstract void handleDoorbellCall(String pushNotifyId, String devId);

    /**
     * Takes down the ringing notification of a doorbell call of this device and camera type.
     */
    public abstract void cancelCallNotification(String devId, String cameraType);
}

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

    /**
     * A video call's notice of this device and camera type has been dealt with (its call page was
     * opened from it, or the call accepted, hung up or cancelled): the notice is taken down.
     */
    public abstract void videoCallNotificationTrigger(String devId, String cameraType);
}

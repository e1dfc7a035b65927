package com.tuya.smart.ipc.panel.api;

import unnamed.BaseService;

public abstract class AbsCameraDoorbellService extends BaseService {

    /**
     * Handles an incoming doorbell call identified by its push notification id.
     */
    public abstract void handleDoorbellCall(String pushNotifyId, String devId);
}

package com.calverex.smart.ipc.panel.api;

import com.calverex.smart.api.service.MicroService;

/**
 * The door lock's part in a camera's panels (a lock with a camera), found by its name in the
 * service table: a panel tells it which device it opens (onInit).
 */
public abstract class AbsCameraDoorLockService extends MicroService {

    public abstract void onInit(String devId);
}

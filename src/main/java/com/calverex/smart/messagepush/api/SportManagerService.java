package com.calverex.smart.messagepush.api;

import com.calverex.smart.api.service.MicroService;

/**
 * The watch sport service of the message push (its implementation, messagepush.sport.SportManagerServiceImpl,
 * is the services' name for it): the message push tells it when a watch goes offline.
 */
public abstract class SportManagerService extends MicroService {

    /** The watch left; its sport's location tracking ends. */
    public abstract void onDeviceOffline(String devId);
}

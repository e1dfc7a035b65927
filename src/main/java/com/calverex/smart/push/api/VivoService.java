package com.calverex.smart.push.api;

import com.calverex.smart.api.service.MicroService;

/**
 * The vivo push channel: whether the phone has its push service.
 */
public abstract class VivoService extends MicroService {

    public abstract boolean isSupportVivoPush();
}

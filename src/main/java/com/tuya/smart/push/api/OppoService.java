/*
 * OPPO push contract that reports device support and registers.
 */
package com.tuya.smart.push.api;

import com.calverex.smart.api.service.MicroService;

public abstract class OppoService extends MicroService {
    public abstract boolean isSupported();

    public abstract void register();
}

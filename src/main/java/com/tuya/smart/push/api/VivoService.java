/*
 * Vivo push contract that only reports whether the device supports it.
 */
package com.tuya.smart.push.api;

import com.calverex.smart.api.service.MicroService;

public abstract class VivoService extends MicroService {
    public abstract boolean isSupported();
}

package com.tuya.smart.push.api;

import unnamed.BaseService;

/**
 * OPPO push contract; isSupported is meant to gate register.
 */
public abstract class OppoService extends BaseService {
    public abstract boolean isSupported();

    public abstract void register();
}

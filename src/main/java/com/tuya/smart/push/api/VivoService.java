package com.tuya.smart.push.api;

import unnamed.BaseService;

/**
 * Vivo push contract exposing only a support check.
 */
public abstract class VivoService extends BaseService {
    public abstract boolean isSupported();
}

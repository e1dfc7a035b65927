package com.tuya.smart.api.loginapi;

import unnamed.BaseService;

/**
 * Reports whether the splash screen should be shown.
 */
public abstract class SplashService extends BaseService {

    public abstract boolean shouldShowSplash();
}

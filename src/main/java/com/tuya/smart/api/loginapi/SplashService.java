/*
 * Abstract service that decides whether the splash screen should show.
 */
package com.tuya.smart.api.loginapi;

import com.calverex.smart.api.service.MicroService;

public abstract class SplashService extends MicroService {

    public abstract boolean shouldShowSplash();
}

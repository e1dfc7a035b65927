package com.calverex.smart.splash.api;

import com.calverex.smart.api.service.MicroService;

/**
 * The service through which an app customises its launch screen; looked up by this class's name.
 */
public abstract class AbsSplashCustomConfigService extends MicroService implements ISplashCustomConfig {
}

package com.calverex.smart.splash.api;

/**
 * What an app may customise on the launch screen.
 */
public interface ISplashCustomConfig {

    /**
     * @return whether the launch screen sets up the app's shortcuts
     */
    boolean E1();
}

/*
 * Control contract for a configuration process: start it, cancel it, and release it in onDestroy.
 */
package com.tuya.smart.home.sdk.api.config;

public interface IConfig {
    void start();

    void cancel();

    void onDestroy();
}

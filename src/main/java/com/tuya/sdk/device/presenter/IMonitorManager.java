/*
 * Declares a single method, onDestroy, which takes no arguments and returns nothing.
 */
package com.tuya.sdk.device.presenter;

public interface IMonitorManager {

    void onDestroy();
}

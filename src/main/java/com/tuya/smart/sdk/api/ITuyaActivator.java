/*
 * Pairing session control through start, stop and onDestroy, none of which takes arguments.
 */
package com.tuya.smart.sdk.api;

public interface ITuyaActivator {

    void start();

    void stop();

    void onDestroy();
}

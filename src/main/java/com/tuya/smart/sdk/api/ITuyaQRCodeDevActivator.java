/*
 * Deprecated activator that is controlled only by starting and stopping it.
 */
package com.tuya.smart.sdk.api;

@Deprecated
public interface ITuyaQRCodeDevActivator {
    void start();

    void stop();
}

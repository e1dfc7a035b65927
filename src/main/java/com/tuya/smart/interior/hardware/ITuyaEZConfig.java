/*
 * Starts a configuration from SSID, password and token, and stops it.
 */
package com.tuya.smart.interior.hardware;

public interface ITuyaEZConfig {
    void startConfig(String ssid, String password, String token);

    void stopConfig();
}

/*
 * Start and stop control for a Wi-Fi configuration process.
 */
package com.tuya.sdk.bluemesh.mesh.model;

public interface IWifiConfig {

    void startConfig();

    void stopConfig();
}

/*
 * Lets the app receive a server error message together with the host it came from.
 */
package com.tuya.smart.android.network.quic;

/**
 * server error callback
 *
 */
public interface ITuyaNetworkSecurityCallback {

    void error(String host, String error);

}

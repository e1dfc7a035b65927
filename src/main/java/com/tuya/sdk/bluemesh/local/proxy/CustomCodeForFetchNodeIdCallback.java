/*
 * Receives the fetched node id as an int, or an error code and message.
 */
package com.tuya.sdk.bluemesh.local.proxy;

public interface CustomCodeForFetchNodeIdCallback {

    void notifyCompleteNodeId(int nodeId);

    void onError(String code, String msg);
}

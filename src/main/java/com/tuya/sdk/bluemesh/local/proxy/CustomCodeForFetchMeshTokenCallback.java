/*
 * Receives the mesh token fetched through MeshActivatorProxy, or an error code and message.
 */
package com.tuya.sdk.bluemesh.local.proxy;

public interface CustomCodeForFetchMeshTokenCallback {

    void notifyCompleteToken(String token);

    void onError(String code, String msg);
}

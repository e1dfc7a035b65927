package com.tuya.sdk.bluetooth;

import com.calverex.smart.android.blemesh.api.IThingSigMeshClient;

/**
 * The mesh plug-in's SIG mesh client (the name the plug-in gives it): the node it is linked to over
 * the SDK's BLE client, which links none here, so there is no connected node.
 */
public final class TuyaSigMeshClient implements IThingSigMeshClient {

    private static final TuyaSigMeshClient INSTANCE = new TuyaSigMeshClient();

    private volatile String connectedNodeId;

    private TuyaSigMeshClient() {
    }

    public static TuyaSigMeshClient getInstance() {
        return INSTANCE;
    }

    @Override
    public String getConnectMeshNodeId() {
        return connectedNodeId;
    }

    @Override
    public void stopClient() {
        connectedNodeId = null;
    }
}

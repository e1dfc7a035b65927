package com.tuya.sdk.bluetooth;

import com.calverex.smart.android.blemesh.api.IThingSigMeshClient;
import com.tuya.sdk.sigmesh.TuyaSigMeshConnect;

/**
 * The mesh plug-in's SIG mesh client (the name the plug-in gives it): the node that the SDK's SIG
 * mesh link (TuyaSigMeshConnect) holds, which links none over the BLE client stand-in.
 */
public final class TuyaSigMeshClient implements IThingSigMeshClient {

    private static final TuyaSigMeshClient INSTANCE = new TuyaSigMeshClient();

    private TuyaSigMeshClient() {
    }

    public static TuyaSigMeshClient getInstance() {
        return INSTANCE;
    }

    @Override
    public String getConnectMeshNodeId() {
        return TuyaSigMeshConnect.getInstance().getConnectMeshNodeId();
    }

    @Override
    public void stopClient() {
        TuyaSigMeshConnect.getInstance().stopConnect();
    }
}

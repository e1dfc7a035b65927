package com.calverex.smart.android.blemesh.api;

/** The SIG mesh client: the node that the phone is connected through, and stopping the client. */
public interface IThingSigMeshClient {
    String getConnectMeshNodeId();

    void stopClient();
}

/*
 * Connection control for a sig mesh, matching the blue mesh contract. It starts a connection for a
 * mesh bean, with an optional timeout, and reports through a callback. It can also stop the
 * connection, toggle searching and report the client status.
 */
package com.tuya.sdk.bluemesh.mesh.connect;

import com.tuya.sdk.sigmesh.TuyaSigMeshConnect;
import com.tuya.smart.android.blemesh.bean.MeshClientStatusEnum;
import com.calverex.smart.sdk.bean.SigMeshBean;

public interface ITuyaSigMeshConnect {

    MeshClientStatusEnum getStatus();

    void startConnect(SigMeshBean sigMeshBean, long timeout, TuyaSigMeshConnect.ITuyaSigMeshConnectCallback connectCallback);

    void startConnect(SigMeshBean sigMeshBean, TuyaSigMeshConnect.ITuyaSigMeshConnectCallback connectCallback);

    void stopConnect();

    void startSearch();

    void stopSearch();
}

/*
 * Connection control for a blue mesh. It starts a connection for a mesh bean, with or without a
 * timeout, and reports the outcome through a callback. It can also stop the connection, start or
 * stop searching, and report the current client status.
 */
package com.tuya.sdk.bluemesh.mesh.connect;

import com.tuya.sdk.bluemesh.mesh.TuyaBlueMeshConnect;
import com.tuya.smart.android.blemesh.bean.MeshClientStatusEnum;
import com.calverex.smart.sdk.bean.BlueMeshBean;

public interface ITuyaBlueMeshConnect {

    MeshClientStatusEnum getStatus();

    void startConnect(BlueMeshBean blueMeshBean, long timeout, TuyaBlueMeshConnect.ITuyaBlueMeshConnectCallback connectCallback);

    void startConnect(BlueMeshBean blueMeshBean, TuyaBlueMeshConnect.ITuyaBlueMeshConnectCallback connectCallback);

    void stopConnect();

    void startSearch();

    void stopSearch();
}

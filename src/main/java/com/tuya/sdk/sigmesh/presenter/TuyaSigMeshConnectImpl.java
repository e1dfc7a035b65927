package com.tuya.sdk.sigmesh.presenter;

import com.calverex.smart.sdk.bean.SigMeshBean;
import com.tuya.sdk.bluemesh.mesh.presenter.TuyaBlueMeshConnectImpl;
import com.tuya.sdk.bluetooth.TuyaBleService;
import com.tuya.sdk.sigmesh.TuyaSigMeshConnect;

/**
 * The link to a SIG mesh: it searches for one of the mesh's proxy nodes and links it, as the Bluetooth
 * mesh's link does (its state and search are that link's). The nodes answer over the SDK's BLE client,
 * which reaches no device here: a connect leaves the link searching, tells its caller that no node is
 * connected, and there is no connected node.
 */
public class TuyaSigMeshConnectImpl extends TuyaBlueMeshConnectImpl {

    public void startConnect(SigMeshBean bean, TuyaSigMeshConnect.ITuyaSigMeshConnectCallback callback) {
        startConnect(bean, 0, callback);
    }

    public void startConnect(SigMeshBean bean, long duration, TuyaSigMeshConnect.ITuyaSigMeshConnectCallback callback) {
        search(bean);
        if (callback != null) {
            callback.onError(TuyaBleService.CODE_NOT_CONNECTED, TuyaBleService.MSG_NOT_CONNECTED);
        }
    }
}

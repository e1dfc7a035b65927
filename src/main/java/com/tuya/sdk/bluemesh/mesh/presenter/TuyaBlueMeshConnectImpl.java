package com.tuya.sdk.bluemesh.mesh.presenter;

import com.calverex.smart.sdk.bean.BlueMeshBean;
import com.tuya.sdk.bluemesh.mesh.TuyaBlueMeshConnect;
import com.tuya.sdk.bluetooth.TuyaBleService;
import com.tuya.smart.android.blemesh.bean.MeshClientStatusEnum;

/**
 * The link to a Bluetooth mesh: it searches for one of the mesh's nodes and links it as the proxy.
 * The nodes answer over the SDK's BLE client, which reaches no device here: a connect leaves the
 * link searching, tells its caller that no node is connected, and there is no connected node.
 */
public class TuyaBlueMeshConnectImpl {

    private volatile MeshClientStatusEnum status = MeshClientStatusEnum.INIT;
    private volatile String meshId;
    private volatile String nodeId;
    private volatile String macAddress;

    public void startConnect(BlueMeshBean bean, TuyaBlueMeshConnect.ITuyaBlueMeshConnectCallback callback) {
        startConnect(bean, 0, callback);
    }

    public void startConnect(BlueMeshBean bean, long timeOut, TuyaBlueMeshConnect.ITuyaBlueMeshConnectCallback callback) {
        search(bean);
        if (callback != null) {
            callback.onError(TuyaBleService.CODE_NOT_CONNECTED, TuyaBleService.MSG_NOT_CONNECTED);
        }
    }

    /** Leaves the link searching for a node of the mesh (the SIG mesh link shares it). */
    protected void search(BlueMeshBean bean) {
        meshId = bean == null ? null : bean.getMeshId();
        status = meshId == null ? MeshClientStatusEnum.INIT : MeshClientStatusEnum.SEARCH;
    }

    public void stopConnect() {
        status = MeshClientStatusEnum.INIT;
        meshId = null;
        nodeId = null;
        macAddress = null;
    }

    public void startSearch() {
        if (meshId != null) {
            status = MeshClientStatusEnum.SEARCH;
        }
    }

    public void stopSearch() {
        if (status == MeshClientStatusEnum.SEARCH) {
            status = MeshClientStatusEnum.INIT;
        }
    }

    public MeshClientStatusEnum getStatus() {
        return status;
    }

    public String getConnectMeshNodeId() {
        return nodeId;
    }

    public String getConnectMeshMacAddress() {
        return macAddress;
    }
}

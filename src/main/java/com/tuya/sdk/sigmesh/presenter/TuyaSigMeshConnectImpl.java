package com.tuya.sdk.sigmesh.presenter;

import com.calverex.smart.sdk.bean.SigMeshBean;
import com.tuya.sdk.bluetooth.TuyaBleService;
import com.tuya.sdk.sigmesh.TuyaSigMeshConnect;
import com.tuya.smart.android.blemesh.bean.MeshClientStatusEnum;

/**
 * The link to a SIG mesh: it searches for one of the mesh's proxy nodes and links it. The nodes
 * answer over the SDK's BLE client, which reaches no device here: a connect leaves the link
 * searching, tells its caller that no node is connected, and there is no connected node.
 */
public class TuyaSigMeshConnectImpl {

    private volatile MeshClientStatusEnum status = MeshClientStatusEnum.INIT;
    private volatile String meshId;
    private volatile String nodeId;
    private volatile String macAddress;

    public void startConnect(SigMeshBean bean, TuyaSigMeshConnect.ITuyaSigMeshConnectCallback callback) {
        startConnect(bean, 0, callback);
    }

    public void startConnect(SigMeshBean bean, long duration, TuyaSigMeshConnect.ITuyaSigMeshConnectCallback callback) {
        meshId = bean == null ? null : bean.getMeshId();
        status = meshId == null ? MeshClientStatusEnum.INIT : MeshClientStatusEnum.SEARCH;
        if (callback != null) {
            callback.onError(TuyaBleService.CODE_NOT_CONNECTED, TuyaBleService.MSG_NOT_CONNECTED);
        }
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

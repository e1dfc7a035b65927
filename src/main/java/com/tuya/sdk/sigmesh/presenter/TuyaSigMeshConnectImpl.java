package com.tuya.sdk.sigmesh.presenter;

import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.SigMeshBean;
import com.inuker.bluetooth.library.model.BleGattService;
import com.tuya.sdk.bluemesh.local.login.IConnectAndLoginListener;
import com.tuya.sdk.bluemesh.mesh.presenter.TuyaBlueMeshConnectImpl;
import com.tuya.sdk.bluetooth.TuyaBleService;
import com.tuya.sdk.sigmesh.TuyaSigMeshConnect;
import com.tuya.sdk.sigmesh.connect.ConnectSigMesh;

import java.util.List;

/**
 * The link to a SIG mesh: it searches for one of the mesh's proxy nodes and links it, as the Bluetooth
 * mesh's link does (its state, search and node posting are that link's). Each node is linked with the
 * SIG mesh's GATT connect (ConnectSigMesh) over the SDK's BLE client, which reaches no device here: a
 * connect posts the nodes as locally offline, leaves the link searching, tells its caller that no node
 * is connected, and there is no connected node.
 */
public class TuyaSigMeshConnectImpl extends TuyaBlueMeshConnectImpl {

    public void startConnect(SigMeshBean bean, TuyaSigMeshConnect.ITuyaSigMeshConnectCallback callback) {
        startConnect(bean, 0, callback);
    }

    public void startConnect(SigMeshBean bean, long duration, TuyaSigMeshConnect.ITuyaSigMeshConnectCallback callback) {
        search(bean);
        if (bean != null && bean.getMeshId() != null) {
            linkNodes(bean.getMeshId());
        }
        if (callback != null) {
            callback.onError(TuyaBleService.CODE_NOT_CONNECTED, TuyaBleService.MSG_NOT_CONNECTED);
        }
    }

    /** A node without an address has no link to try and is not answered as linked. */
    @Override
    protected void linkNode(DeviceBean node, final NodeAnswer answer) {
        if (node.getMac() == null) {
            answer.onAnswer(false);
            return;
        }
        SearchDeviceBean device = new SearchDeviceBean();
        device.setMacAdress(node.getMac());
        new ConnectSigMesh(new IConnectAndLoginListener() {
            @Override
            public void onServerFound(List<BleGattService> serverDevices) {
                answer.onAnswer(true);
            }

            @Override
            public void onSuccess(SearchDeviceBean device, boolean bLoginSuc) {
            }

            @Override
            public void onStep(SearchDeviceBean device, String step) {
            }

            @Override
            public void onFail(SearchDeviceBean device, String code, String msg) {
                answer.onAnswer(false);
            }
        }).connectDevice(device);
    }
}

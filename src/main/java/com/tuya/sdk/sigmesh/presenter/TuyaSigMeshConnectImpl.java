package com.tuya.sdk.sigmesh.presenter;

import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.bean.BlueMeshBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.SigMeshBean;
import com.inuker.bluetooth.library.model.BleGattService;
import com.tuya.sdk.bluemesh.local.login.IConnectAndLoginListener;
import com.tuya.sdk.bluemesh.mesh.model.BleSearchDevSingle;
import com.tuya.sdk.bluemesh.mesh.presenter.TuyaBlueMeshConnectImpl;
import com.tuya.sdk.bluetooth.TuyaBleService;
import com.tuya.sdk.sigmesh.TuyaSigMeshConnect;
import com.tuya.sdk.sigmesh.connect.ConnectSigMesh;
import com.tuya.sdk.tuyamesh.blemesh.response.BlueMeshSearchRespone;
import com.tuya.sdk.tuyamesh.blemesh.search.BlueMeshSearch;
import com.tuya.sdk.tuyamesh.utils.MeshUtil;

import java.util.List;
import java.util.UUID;

/**
 * The link to a SIG mesh: it searches for one of the mesh's proxy nodes and links it, as the Bluetooth
 * mesh's link does (its state and node posting are that link's; its search hears the nodes that
 * advertise the Mesh Proxy Service, read by the SIG mesh search's parse). Each node is linked with the
 * SIG mesh's GATT connect (ConnectSigMesh) over the SDK's BLE client, which reaches no device here: a
 * connect posts the nodes as locally offline, leaves the link searching, tells its caller that no node
 * is connected, and there is no connected node.
 */
public class TuyaSigMeshConnectImpl extends TuyaBlueMeshConnectImpl {
    /** The Mesh Proxy Service (0x1828) that a mesh's proxy nodes advertise. */
    private static final UUID MESH_PROXY_UUID = UUID.fromString("00001828-0000-1000-8000-00805f9b34fb");
    /** How long a search listens, as the Bluetooth mesh link's search does (ms). */
    private static final int SEARCH_TIME = 10000;

    private BlueMeshSearch proxySearch;

    public void startConnect(SigMeshBean bean, TuyaSigMeshConnect.ITuyaSigMeshConnectCallback callback) {
        startConnect(bean, 0, callback);
    }

    public void startConnect(SigMeshBean bean, long duration, TuyaSigMeshConnect.ITuyaSigMeshConnectCallback callback) {
        connect(bean);
        if (callback != null) {
            callback.onError(TuyaBleService.CODE_NOT_CONNECTED, TuyaBleService.MSG_NOT_CONNECTED);
        }
    }

    /**
     * Listens on the radio for the mesh's proxy nodes: those that advertise the Mesh Proxy Service,
     * read as SIG mesh devices (the unconnected search); each heard is reported until the search
     * runs out.
     */
    @Override
    protected synchronized void listen(BlueMeshBean mesh, final BleSearchDevSingle.BleDevSearchResult result) {
        if (proxySearch == null) {
            proxySearch = new BlueMeshSearch(ThingSdk.getApplication());
        }
        proxySearch.searchDeviceUnConnect(mesh.getCode(), new UUID[]{MESH_PROXY_UUID}, SEARCH_TIME,
                new BlueMeshSearchRespone() {
                    @Override
                    public void onSearchRespone(SearchDeviceBean device) {
                        result.onSearchRespone(device);
                    }

                    @Override
                    public void onSearchNothing() {
                        result.onSearchNothing();
                    }

                    @Override
                    public void onSearchCanceled() {
                        result.onSearchCanceled();
                    }
                });
    }

    @Override
    protected synchronized void stopListening() {
        if (proxySearch != null) {
            proxySearch.stopSearch();
        }
    }

    /** A node without an address has no link to try and is not answered as linked. */
    @Override
    protected void linkNode(DeviceBean node, final NodeAnswer answer) {
        if (node.getMac() == null) {
            answer.onAnswer(false);
            return;
        }
        SearchDeviceBean device = MeshUtil.toTuyaSearchDeviceBean(node);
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

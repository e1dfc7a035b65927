package com.tuya.sdk.bluemesh.mesh.presenter;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.bean.BlueMeshBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.tuya.sdk.bluemesh.interior.MeshEventSender;
import com.tuya.sdk.bluemesh.mesh.TuyaBlueMeshConnect;
import com.tuya.sdk.bluemesh.mesh.model.BleSearchDevSingle;
import com.tuya.sdk.bluetooth.TuyaBleService;
import com.tuya.sdk.tuyamesh.blemesh.BlueMeshClient;
import com.tuya.sdk.tuyamesh.utils.MeshUtil;
import com.tuya.smart.android.blemesh.bean.MeshClientStatusEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The link to a Bluetooth mesh: it searches for one of the mesh's nodes and links it as the proxy.
 * The nodes answer over the SDK's BLE client (the mesh's BlueMeshClient), which reaches no device
 * here: a connect tries each node the cloud gave the mesh, posts the nodes that did not answer as
 * locally offline (the mesh's local monitor hands them to the mesh's listeners), leaves the link
 * searching, tells its caller that no node is connected, and there is no connected node. The
 * search listens on the radio for a node that advertises the mesh (BleSearchDevSingle) and links
 * the first one heard; when it runs out with none heard, the link stops searching until
 * startSearch.
 */
public class TuyaBlueMeshConnectImpl {

    private volatile MeshClientStatusEnum status = MeshClientStatusEnum.INIT;
    private volatile String meshId;
    private volatile String nodeId;
    private volatile String macAddress;
    private volatile BlueMeshBean searched;
    private BleSearchDevSingle searchDevSingle;

    public void startConnect(BlueMeshBean bean, TuyaBlueMeshConnect.ITuyaBlueMeshConnectCallback callback) {
        startConnect(bean, 0, callback);
    }

    public void startConnect(BlueMeshBean bean, long timeOut, TuyaBlueMeshConnect.ITuyaBlueMeshConnectCallback callback) {
        connect(bean);
        if (callback != null) {
            callback.onError(TuyaBleService.CODE_NOT_CONNECTED, TuyaBleService.MSG_NOT_CONNECTED);
        }
    }

    /** Leaves the link searching for a node of the mesh and tries each node the cloud gave it. */
    protected void connect(BlueMeshBean bean) {
        search(bean);
        if (meshId != null) {
            searched = bean;
            searchNode();
            linkNodes(meshId);
        }
    }

    /** Tries to link each of the mesh's nodes as its proxy; those that fail are posted offline. */
    protected void linkNodes(final String id) {
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        List<DeviceBean> nodes = plugin == null ? null : plugin.getDataInstance().getMeshDeviceList(id);
        if (nodes == null || nodes.isEmpty()) {
            return;
        }
        final int count = nodes.size();
        final List<String> answered = Collections.synchronizedList(new ArrayList<String>());
        final List<String> offline = Collections.synchronizedList(new ArrayList<String>());
        for (final DeviceBean node : nodes) {
            linkNode(node, new NodeAnswer() {
                @Override
                public void onAnswer(boolean linked) {
                    if (linked) {
                        nodeId = node.getNodeId();
                        macAddress = node.getMac();
                    } else {
                        offline.add(node.getNodeId());
                    }
                    answered.add(node.getNodeId());
                    if (answered.size() == count && !offline.isEmpty()) {
                        MeshEventSender.sendMeshLocalOnlineStatus(id, Collections.<String>emptyList(), offline);
                    }
                }
            });
        }
    }

    /** Links one node over the mesh's BLE client; the answer says whether it linked. */
    protected void linkNode(DeviceBean node, final NodeAnswer answer) {
        BlueMeshClient.getInstance().getClient().connect(node.getMac(), null, new BleConnectResponse() {
            @Override
            public void onResponse(int code, BleGattProfile profile) {
                answer.onAnswer(code == 0);
            }
        });
    }

    /** A node's answer to a link attempt. */
    protected interface NodeAnswer {
        void onAnswer(boolean linked);
    }

    /** Leaves the link searching for a node of the mesh (the SIG mesh link shares it). */
    protected void search(BlueMeshBean bean) {
        meshId = bean == null ? null : bean.getMeshId();
        status = meshId == null ? MeshClientStatusEnum.INIT : MeshClientStatusEnum.SEARCH;
    }

    /** Listens for a node of the searched mesh; the first heard is linked when the cloud knows it. */
    private synchronized void searchNode() {
        listen(searched, new BleSearchDevSingle.BleDevSearchResult() {
            @Override
            public void onSearchRespone(SearchDeviceBean device) {
                final DeviceBean node = nodeByMac(device.getMacAdress());
                if (node == null) {
                    return;
                }
                stopListening();
                status = MeshClientStatusEnum.CONNECTING;
                linkNode(node, new NodeAnswer() {
                    @Override
                    public void onAnswer(boolean linked) {
                        if (linked) {
                            nodeId = node.getNodeId();
                            macAddress = node.getMac();
                            status = MeshClientStatusEnum.CONNECTED;
                        } else if (status == MeshClientStatusEnum.CONNECTING) {
                            status = MeshClientStatusEnum.INIT;
                        }
                    }
                });
            }

            @Override
            public void onSearchCanceled() {
            }

            @Override
            public void onSearchNothing() {
                stopSearch();
            }
        });
    }

    /** Listens on the radio for the nodes that advertise the mesh (its name); the first is reported. */
    protected void listen(BlueMeshBean mesh, BleSearchDevSingle.BleDevSearchResult result) {
        if (searchDevSingle == null) {
            searchDevSingle = new BleSearchDevSingle();
        }
        searchDevSingle.searchBleDev(mesh, result);
    }

    protected void stopListening() {
        if (searchDevSingle != null) {
            searchDevSingle.cancel();
        }
    }

    /** The mesh's node heard at a radio address; the cloud gives its mac without colons or with. */
    private DeviceBean nodeByMac(String mac) {
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        String id = meshId;
        List<DeviceBean> nodes = plugin == null || id == null ? null : plugin.getDataInstance().getMeshDeviceList(id);
        if (nodes != null) {
            for (DeviceBean node : nodes) {
                if (node.getMac() != null && MeshUtil.initMac(node.getMac()).equalsIgnoreCase(mac)) {
                    return node;
                }
            }
        }
        return null;
    }

    private synchronized void cancelSearch() {
        stopListening();
    }

    public void stopConnect() {
        cancelSearch();
        searched = null;
        status = MeshClientStatusEnum.INIT;
        meshId = null;
        nodeId = null;
        macAddress = null;
    }

    public void startSearch() {
        if (meshId != null) {
            status = MeshClientStatusEnum.SEARCH;
            if (searched != null) {
                searchNode();
            }
        }
    }

    public void stopSearch() {
        if (status == MeshClientStatusEnum.SEARCH) {
            cancelSearch();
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

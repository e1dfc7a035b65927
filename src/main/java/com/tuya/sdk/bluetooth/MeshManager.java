/*
 * Keeps two separate records: the set of mesh ids started with initMesh, and a Control made on
 * first use for each mesh id. A Control holds that mesh's device listeners and passes them on to
 * the mesh's local monitor. Creating a mesh, local queries and sends all report an error to the
 * callback, and the online checks return false. destroyMesh drops a mesh from both records and
 * detaches its listeners from the monitor, and onDestroy stops the SIG mesh connection and then
 * does this for every controller.
 */
package com.tuya.sdk.bluetooth;

import com.calverex.smart.android.ble.api.BeaconAuthBean;
import com.calverex.smart.android.blemesh.ISigMeshControl;
import com.calverex.smart.android.blemesh.bean.DevSceneDataBean;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.scene.lib.util.SceneCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.bluemesh.IMeshDevListener;
import com.calverex.smart.sdk.bean.BlueMeshBean;
import com.calverex.smart.sdk.bean.SigMeshBean;
import com.tuya.sdk.bluemesh.mesh.TuyaBlueMeshLocalMonitorManager;
import com.tuya.sdk.sigmesh.TuyaSigMeshConnect;
import com.tuya.smart.android.blemesh.ITuyaMeshManager;
import com.tuya.smart.android.blemesh.bean.MeshClientStatusEnum;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

/**
 * The mesh plug-in's mesh manager (the name the plug-in gives it): the meshes started on this phone
 * and a controller for each. A mesh is reached over a proxy link made by the SDK's BLE client, which
 * reaches no device here: no mesh is local online, whatever is sent or asked over it fails with the
 * BLE service's not-connected error, and a controller's listeners hear its devices go offline.
 */
public final class MeshManager implements ITuyaMeshManager {

    private static final MeshManager INSTANCE = new MeshManager();

    /**
     * Filled only by initMesh and emptied only by destroyMesh and onDestroy. Having a controller
     * does not put an id here.
     */
    private final Set<String> started = ConcurrentHashMap.newKeySet();
    /**
     * Holds one Control per id, so listeners registered by any caller for the same id land on the
     * same object.
     */
    private final Map<String, Control> controls = new ConcurrentHashMap<>();

    private MeshManager() {
    }

    public static MeshManager getInstance() {
        return INSTANCE;
    }

    /**
     * BlueMeshGroup and the controllers use this for their local calls. A null callback is
     * skipped.
     */
    static void fail(IResultCallback callback) {
        if (callback != null) {
            callback.onError(TuyaBleService.CODE_NOT_CONNECTED, TuyaBleService.MSG_NOT_CONNECTED);
        }
    }

    /** The controller of a mesh (its id, or the id of a device on it), made on first use. */
    public ISigMeshControl getMeshControllerByDevId(String meshId) {
        // computeIfAbsent builds the Control once per id, even under concurrent calls, and later
        // calls return the same instance. A null id returns null.
        return meshId == null ? null : controls.computeIfAbsent(meshId, Control::new);
    }

    @Override
    public void createTuyaMesh(long homeId, String meshName, ITuyaResultCallback<BlueMeshBean> callback) {
        if (callback != null) {
            // The code comes from SigMeshManager, and the home id appears only in the message.
            callback.onError(SigMeshManager.CODE_NO_CREATE, "no mesh can be created for home " + homeId);
        }
    }

    @Override
    public void createSigMesh(long homeId, ITuyaResultCallback<SigMeshBean> callback) {
        if (callback != null) {
            callback.onError(SigMeshManager.CODE_NO_CREATE, "no SIG mesh can be created for home " + homeId);
        }
    }

    @Override
    public void initMesh(String meshId, boolean autoStart) {
        if (meshId != null) {
            started.add(meshId);
        }
    }

    @Override
    public void initSigMesh(String mesId) {
        // The mesh is marked started before the lookup, so it counts as started even when
        // SigMeshManager has no bean for it and no connection begins. The connect call is given no
        // callback.
        initMesh(mesId, true);
        SigMeshBean bean = SigMeshManager.getInstance().getSigMeshBean(mesId);
        if (bean != null) {
            TuyaSigMeshConnect.getInstance().startConnect(bean, null);
        }
    }

    @Override
    public void destroyMesh(String meshId) {
        if (meshId != null) {
            started.remove(meshId);
            // With the controller removed, a later getMeshControllerByDevId builds a fresh one
            // with no listeners.
            Control control = controls.remove(meshId);
            if (control != null) {
                control.onDestroy();
            }
        }
    }

    /** Whether the mesh was started with initMesh (and not destroyed since). */
    public boolean isStarted(String meshId) {
        return meshId != null && started.contains(meshId);
    }

    @Override
    public boolean isMeshLocalOnLine(String mesId) {
        return false;
    }

    @Override
    public void queryAllOnLineStatusByLocal(String meshId, IResultCallback callback) {
        fail(callback);
    }

    @Override
    public void querySubDevStatusByLocal(String meshId, String subDevId, String product_id, IResultCallback callback) {
        fail(callback);
    }

    @Override
    public void removeMesh(String meshId, IResultCallback callback) {
        // The mesh is first dropped locally, and the callback still gets the not-connected error.
        destroyMesh(meshId);
        fail(callback);
    }

    @Override
    public void publishDps(String subDevId, String dps, IResultCallback callback) {
        fail(callback);
    }

    void onDestroy() {
        TuyaSigMeshConnect.getInstance().stopConnect();
        // A ConcurrentHashMap key set allows removal during iteration, so destroyMesh can remove
        // each entry inside this loop.
        for (String meshId : controls.keySet()) {
            destroyMesh(meshId);
        }
        // This also clears ids that were started but never got a controller.
        started.clear();
    }

    /**
     * A mesh's controller: its listeners, and commands that go over the (never made) proxy link. The
     * listeners also hear the mesh's reports through its local monitor (dps, online and offline
     * nodes, device changes posted on the SDK's event bus).
     */
    static final class Control implements ISigMeshControl {
        private final String meshId;
        /**
         * The list is copy-on-write, so listeners can be notified while others register or
         * unregister.
         */
        private final List<IMeshDevListener> listeners = new CopyOnWriteArrayList<>();

        Control(String meshId) {
            this.meshId = meshId;
        }

        @Override
        public <T extends IMeshDevListener> void registerMeshDevListener(T listener) {
            // The contains check keeps a listener from being added to the list, and passed to the
            // monitor, twice.
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
                TuyaBlueMeshLocalMonitorManager.getInstance(meshId).registerMeshDevListener(listener);
            }
        }

        @Override
        public void unRegisterMeshDevListener(IMeshDevListener listener) {
            listeners.remove(listener);
            // The listener is passed to the monitor even when it was not in this list.
            TuyaBlueMeshLocalMonitorManager.getInstance(meshId).unRegisterMeshDevListener(listener);
        }

        @Override
        public void onDestroy() {
            // Each listener is detached from the monitor before the list is emptied.
            for (IMeshDevListener listener : listeners) {
                TuyaBlueMeshLocalMonitorManager.getInstance(meshId).unRegisterMeshDevListener(listener);
            }
            listeners.clear();
        }

        @Override
        public MeshClientStatusEnum getStatus() {
            // The status stays INIT for the whole life of the controller.
            return MeshClientStatusEnum.INIT;
        }

        @Override
        public void querySubDevStatusByLocal(String meshId, String nodeId, IResultCallback callback) {
            fail(callback);
        }

        @Override
        public void queryAllOnLineStatusByLocal(IResultCallback callback) {
            fail(callback);
        }

        @Override
        public void removeMeshSubDevByLocal(String meshId, String subDevId, String devId, IResultCallback callback) {
            fail(callback);
        }

        @Override
        public void removeMeshSubDev(String subDevId, IResultCallback callback) {
            fail(callback);
        }

        @Override
        public void clearDevice(String subDevId) {
            // Each listener hears the node as removed, and nothing is sent to the mesh.
            for (IMeshDevListener listener : listeners) {
                listener.onRemoved(subDevId);
            }
        }

        @Override
        public void publishDps(String subDevId, String devId, String dps, IResultCallback callback) {
            // Every listener hears devId go offline before the callback fails. Neither subDevId
            // nor dps reaches the listeners.
            for (IMeshDevListener listener : listeners) {
                listener.onNetworkStatusChanged(devId, false);
            }
            fail(callback);
        }

        @Override
        public void multicastDps(String meshId, String groupId, String dps, IResultCallback callback) {
            fail(callback);
        }

        @Override
        public boolean isMeshLocalOnLine() {
            return false;
        }

        @Override
        public void publishCommands(String devId, Map<String, Object> dps, IResultCallback callback) {
            // The dps map is not used. Only devId reaches publishDps, so listeners hear that
            // device go offline and the callback fails.
            publishDps(null, devId, null, callback);
        }

        @Override
        public void multicastDps(String meshId, String groupId, String dps, Map<String, SchemaBean> schemaMap, IResultCallback callback) {
            fail(callback);
        }

        @Override
        public void startSceneDataTransfer(DevSceneDataBean bean, SceneCallback callback) {
            // SceneCallback reports through onFailure instead of onError, with the same code and
            // message.
            if (callback != null) {
                callback.onFailure(TuyaBleService.CODE_NOT_CONNECTED, TuyaBleService.MSG_NOT_CONNECTED);
            }
        }

        @Override
        public void operateLinkage(String address, int linkageId, int type, IResultCallback callback) {
            fail(callback);
        }

        @Override
        public void sendFittingsData(BeaconAuthBean bean, IResultCallback callback) {
            fail(callback);
        }
    }
}

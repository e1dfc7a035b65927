/*
 * Implements the mesh service by choosing, for each device or group, between the BlueMesh and the
 * SIG mesh implementations. Each lookup reads the bean from ThingHomeSdk's data instance and
 * branches on its mesh flags. Gateway devices get a gateway presenter, and a group is treated as
 * SIG when its mesh id resolves to a SIG mesh bean. Listener registration is forwarded to
 * BlueMeshDeviceManager or SigMeshManager. The constructor fills the scan service UUID list with
 * the single mesh service UUID.
 */
package com.calverex.smart.bluemesh;

import android.app.Activity;
import android.os.ParcelUuid;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.mesh.BlueMeshService;
import com.calverex.smart.mesh.IBlueMeshMoreManager;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import unnamed.BlueMeshDeviceManager;
import unnamed.BlueMeshDevicePresenter;
import unnamed.BlueMeshGroupPresenter;
import unnamed.BlueMeshMoreManager;
import unnamed.MeshGatewayPresenter;
import unnamed.SigMeshDevicePresenter;
import unnamed.SigMeshGroupPresenter;
import unnamed.SigMeshManager;

public class BlueMeshServiceImpl extends BlueMeshService {

    /**
     * The 16-bit UUID 0x1827 placed in the Bluetooth base UUID; the Bluetooth SIG assigns that
     * number to the Mesh Provisioning Service.
     */
    public static final UUID meshServiceUuid = UUID.fromString("00001827-0000-1000-8000-00805f9b34fb");
    /**
     * After construction this holds one entry: the mesh service UUID wrapped as a ParcelUuid.
     */
    public List<ParcelUuid> serviceUuids;

    public BlueMeshServiceImpl() {
        serviceUuids = new ArrayList<>();
        serviceUuids.add(new ParcelUuid(meshServiceUuid));
    }

    @Override
    public IBlueMeshMoreManager getMoreManager() {
        // Returns a new manager on each call; nothing is cached.
        return new BlueMeshMoreManager();
    }

    /**
     * The React Native panel's presenter of a mesh device (panel types 1 and 2): a mesh gateway's
     * is the gateway presenter, any other the device presenter.
     */
    @Override
    public Object getMeshPanel(Activity activity, String devId) {
        // An unknown devId yields null, which falls through to createDevicePresenter and, from
        // there, to the BlueMesh presenter.
        DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean != null && (deviceBean.isBlueMeshWifi() || deviceBean.isSigMeshWifi())) {
            return createGatewayPresenter(activity, devId);
        }
        return createDevicePresenter(activity, devId);
    }

    /**
     * The type is chosen by the group's own mesh id, not by the meshId argument, which is only
     * passed on to the presenter. A group that is not found, or whose mesh id has no SIG mesh
     * bean, gets a BlueMeshGroupPresenter.
     */
    public Object createGroupPresenter(Activity activity, String meshId, long groupId) {

        GroupBean groupBean = ThingHomeSdk.getDataInstance().getGroupBean(groupId);
        if (groupBean != null && ThingHomeSdk.getSigMeshInstance().getSigMeshBean(groupBean.getMeshId()) != null) {
            return new SigMeshGroupPresenter(activity, meshId, groupId);
        }
        return new BlueMeshGroupPresenter(activity, meshId, groupId);
    }

    public Object createDevicePresenter(Activity activity, String devId) {

        DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        // Anything not flagged as SIG mesh, including an unknown devId, gets the BlueMesh
        // presenter.
        if (deviceBean != null && deviceBean.isSigMesh()) {
            return new SigMeshDevicePresenter(activity, devId);
        }
        return new BlueMeshDevicePresenter(activity, devId);
    }

    public Object createGatewayPresenter(Activity activity, String devId) {
        return new MeshGatewayPresenter(activity, devId);
    }

    @Override
    public void registerDevListener(String meshId, IDevListener listener) {
        // The meshId is looked up as a device id. If it is unknown, or neither mesh flag holds,
        // the listener is not registered and no error is raised.
        DeviceBean dev = ThingHomeSdk.getDataInstance().getDeviceBean(meshId);
        if (dev != null) {
            if (dev.isBlueMesh()) {
                BlueMeshDeviceManager.getInstance().registerDeviceListener(meshId, listener);
            } else if (dev.isSigMesh()) {
                SigMeshManager.getInstance().registerDeviceListener(meshId, listener);
            }
        }
    }

    public void unregisterDeviceListener(String meshId, IDevListener listener) {
        // The id must resolve the same way it did at registration. If the device bean has since
        // disappeared or changed type, nothing is unregistered.
        DeviceBean dev = ThingHomeSdk.getDataInstance().getDeviceBean(meshId);
        if (dev != null) {
            if (dev.isBlueMesh()) {
                BlueMeshDeviceManager.getInstance().unregisterDeviceListener(meshId, listener);

            } else if (dev.isSigMesh()) {
                SigMeshManager.getInstance().unregisterDeviceListener(meshId, listener);
            }
        }
    }
}

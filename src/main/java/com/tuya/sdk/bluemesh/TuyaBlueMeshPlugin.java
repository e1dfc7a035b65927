/*
 * Serves as the Bluetooth mesh plug-in: it hands out the mesh managers, clients and factories the
 * SDK asks for, and picks SIG or classic mesh implementations per mesh or device. Managers,
 * clients and the status listener come from getInstance singletons, while the config, mesh
 * service, devices, groups and OTA managers are built fresh on each call. init hooks the MQTT
 * server's connect callbacks, and onDestroy tears down the classic mesh manager. For local groups
 * the SIG-or-classic choice rests on whether SigMeshManager already holds the mesh id, and for OTA
 * on the device plug-in's cached device list.
 */
package com.tuya.sdk.bluemesh;

import android.app.Application;

import com.tuya.sdk.bluetooth.MeshManager;
import com.tuya.sdk.bluetooth.BlueMeshGroup;
import com.tuya.sdk.bluetooth.BlueMeshLocalGroup;
import com.tuya.sdk.bluetooth.BlueMeshManager;
import com.tuya.sdk.bluetooth.BlueMeshDevice;
import com.tuya.sdk.bluetooth.BlueMeshOtaManager;
import com.tuya.sdk.bluemesh.interior.MeshEventSender;
import com.tuya.sdk.bluemesh.interior.TuyaBlueMeshStatusManager;
import com.tuya.sdk.bluetooth.SigMeshDevice;
import com.tuya.sdk.bluetooth.SigMeshGroup;
import com.tuya.sdk.bluetooth.SigMeshLocalGroup;
import com.tuya.sdk.bluetooth.SigMeshManager;
import com.tuya.sdk.bluetooth.SigMeshOtaManager;
import com.tuya.sdk.bluetooth.TuyaBlueMeshClient;
import com.tuya.sdk.bluetooth.TuyaBlueMeshConfig;
import com.tuya.sdk.bluetooth.TuyaMeshService;
import com.tuya.sdk.bluetooth.TuyaSigMeshClient;
import com.calverex.sdk.core.AbstractComponentService;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.blemesh.IMeshCommonControl;
import com.tuya.smart.android.blemesh.ITuyaMeshManager;
import com.calverex.smart.android.blemesh.IThingMeshService;
import com.calverex.smart.android.blemesh.api.IThingBlueMeshClient;
import com.calverex.smart.android.blemesh.api.IThingBlueMeshConfig;
import com.calverex.smart.android.blemesh.api.IThingBlueMeshDevice;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshOta;
import com.calverex.smart.android.blemesh.api.IThingSigMeshClient;
import com.tuya.smart.android.blemesh.builder.MeshLocalGroupBuilder;
import com.tuya.smart.android.blemesh.builder.TuyaBlueMeshOtaBuilder;
import com.calverex.smart.interior.api.IThingBlueMeshPlugin;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.calverex.smart.interior.api.IThingMqttPlugin;
import com.calverex.smart.interior.mqtt.IMqttServerStatusCallback;
import com.calverex.smart.sdk.api.bluemesh.IBlueMeshManager;
import com.tuya.smart.sdk.api.bluemesh.IMeshStatusListener;
import com.tuya.smart.sdk.api.bluemesh.ISigMeshManager;
import com.calverex.smart.sdk.bean.DeviceBean;

public class TuyaBlueMeshPlugin extends AbstractComponentService implements IThingBlueMeshPlugin {
    @Override
    public void onDestroy() {
        // Only BlueMeshManager is torn down here; the SIG manager and clients handed out below are
        // not touched.
        BlueMeshManager.getInstance().onDestroy();
    }

    /**
     * Posts the MQTT link's state on the SDK's bus for the meshes' monitors (MqttConnectStatusEvent),
     * from the MQTT plug-in's server, which this plug-in depends on.
     */
    @Override
    public void init(Application application) {
        IThingMqttPlugin mqttPlugin = PluginManager.service(IThingMqttPlugin.class);
        // Without the MQTT plug-in or its server nothing is registered, so no MQTT status updates
        // reach the mesh monitors.
        if (mqttPlugin == null || mqttPlugin.getMqttServerInstance() == null) {
            return;
        }
        mqttPlugin.getMqttServerInstance().registerMqttCallback(new IMqttServerStatusCallback() {
            @Override
            public void onConnectError(String msg, String time) {
                MeshEventSender.sendMqttStatusUpdate(false);
            }

            @Override
            public void onConnectSuccess() {
                MeshEventSender.sendMqttStatusUpdate(true);
            }
        });
    }

    @Override
    public void dependencies() {
        // These declarations let the plug-in manager know that init and newOtaManagerInstance use
        // the MQTT and device plug-ins.
        dependsOn(IThingMqttPlugin.class);
        dependsOn(ITuyaDevicePlugin.class);
    }

    @Override
    public <T extends IMeshCommonControl> T getMeshControl(String s) {
        // Unchecked cast: the caller's chosen T decides the type, so a mismatch surfaces as a
        // ClassCastException at the caller's assignment, not here.
        return (T) MeshManager.getInstance().getMeshControllerByDevId(s);

    }

    @Override
    public IBlueMeshManager getMeshInstance() {
        return BlueMeshManager.getInstance();
    }

    @Override
    public IThingMeshService getThingMeshService() {
        // Each call builds a new TuyaMeshService, so callers do not share one instance.
        return new TuyaMeshService();
    }

    @Override
    public IMeshStatusListener getMeshStatusInstance() {
        return TuyaBlueMeshStatusManager.getInstance();
    }

    @Override
    public IThingBlueMeshConfig getThingBlueMeshConfig() {
        return new TuyaBlueMeshConfig();
    }

    @Override
    public ITuyaMeshManager getMeshManager() {
        return MeshManager.getInstance();
    }

    @Override
    public ISigMeshManager getSigMeshInstance() {
        return SigMeshManager.getInstance();
    }

    @Override
    public IThingBlueMeshClient getThingBlueMeshClient() {
        return TuyaBlueMeshClient.getInstance();
    }

    @Override
    public IThingSigMeshClient getThingSigMeshClient() {
        return TuyaSigMeshClient.getInstance();
    }

    @Deprecated
    @Override
    public IThingBlueMeshDevice newBlueMeshDeviceInstance(String devId) {
        return new BlueMeshDevice(devId);
    }

    @Override
    public ITuyaBlueMeshGroup newBlueMeshGroupInstance(long meshId) {
        return new BlueMeshGroup(meshId);
    }

    @Deprecated
    public ITuyaBlueMeshGroup newBlueMeshLocalGroupInstance(String uuid, String mesh, String vendor) {
        // A mesh id that SigMeshManager has a bean for is treated as SIG mesh; any other id,
        // including one not yet loaded, falls back to the classic local group.
        if (SigMeshManager.getInstance().getSigMeshBean(mesh) != null) {
            return new SigMeshLocalGroup(uuid, mesh, vendor);
        } else {
            return new BlueMeshLocalGroup(uuid, mesh, vendor);
        }
    }

    @Deprecated
    @Override
    public IThingBlueMeshDevice newSigMeshDeviceInstance(String s) {
        return new SigMeshDevice(s);
    }

    @Override
    public ITuyaBlueMeshGroup newSigMeshGroupInstance(long groupId) {
        return new SigMeshGroup(groupId);
    }

    /**
     * Same SIG-or-classic test as the deprecated overload, keyed on the builder's mesh id; the
     * classic branch takes only the local id, mesh id and vendor id from the builder.
     */
    public ITuyaBlueMeshGroup newBlueMeshLocalGroupInstance(MeshLocalGroupBuilder builder) {
        if (SigMeshManager.getInstance().getSigMeshBean(builder.getMeshId()) != null) {
            return new SigMeshLocalGroup(builder);
        } else {
            return new BlueMeshLocalGroup(builder.getLocalId(), builder.getMeshId(), builder.getVendorId());
        }
    }

    public ITuyaBlueMeshOta newOtaManagerInstance(final TuyaBlueMeshOtaBuilder outerBuilder) {
        String devId = outerBuilder.getDevId();
        // The device plug-in is looked up again for the call below; if it is absent, the classic
        // OTA manager is used.
        if (PluginManager.service(ITuyaDevicePlugin.class) != null) {
            DeviceBean nodeInfo = PluginManager.service(ITuyaDevicePlugin.class).getDevListCacheManager().getDev(devId);
            // SIG OTA is chosen only when the device is in the cache and flagged SIG mesh; an
            // unknown devId gets the classic manager.
            if (nodeInfo != null && nodeInfo.isSigMesh()) {
                return new SigMeshOtaManager(outerBuilder);

            } else {
                return new BlueMeshOtaManager(outerBuilder);
            }
        } else {
            return new BlueMeshOtaManager(outerBuilder);
        }
    }
}

package unnamed;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.blemesh.api.IThingSigMeshClient;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.interior.api.IThingBlueMeshPlugin;
import com.calverex.smart.sdk.bean.SigMeshBean;
import com.tuya.smart.sdk.api.bluemesh.ISigMeshManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The mesh module's SIG meshes (BlueMeshApp calls it): the SIG meshes that the mesh SDK keeps,
 * linked through its mesh manager.
 */
public final class SigMeshManager {

    private static final SigMeshManager INSTANCE = new SigMeshManager();

    /** Each panel's listener, on the device instance that reports to it. */
    private final Map<IDevListener, IThingDevice> listeners = new HashMap<>();

    private SigMeshManager() {
    }

    public static SigMeshManager getInstance() {
        return INSTANCE;
    }

    /** Starts each SIG mesh, which searches for its nodes to link. */
    public void startScan() {
        IThingBlueMeshPlugin plugin = PluginManager.service(IThingBlueMeshPlugin.class);
        ISigMeshManager meshes = ThingHomeSdk.getSigMeshInstance();
        if (plugin == null || meshes == null) {
            return;
        }
        for (SigMeshBean bean : meshes.getSigMeshList()) {
            plugin.getMeshManager().initSigMesh(bean.getMeshId());
        }
    }

    /** Stops the SIG mesh link. */
    public void release() {
        IThingSigMeshClient client = ThingHomeSdk.getTuyaSigMeshClient();
        if (client != null) {
            client.stopClient();
        }
    }

    /** Reports the mesh device's data points and state to the listener (a panel's). */
    public void registerDeviceListener(String devId, IDevListener listener) {
        IThingDevice device = ThingHomeSdk.newDeviceInstance(devId);
        if (device != null && listener != null) {
            unregisterDeviceListener(devId, listener);
            device.registerDevListener(listener);
            listeners.put(listener, device);
        }
    }

    public void unregisterDeviceListener(String devId, IDevListener listener) {
        IThingDevice device = listeners.remove(listener);
        if (device != null) {
            device.unRegisterDevListener();
        }
    }
}

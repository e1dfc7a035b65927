package unnamed;

import com.calverex.smart.android.blemesh.api.IThingBlueMeshClient;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.sdk.bean.BlueMeshBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The mesh module's classic Bluetooth mesh (BlueMeshApp calls it): the current home's mesh, linked
 * through the mesh SDK's client.
 */
public final class BlueMeshDeviceManager {

    private static final BlueMeshDeviceManager INSTANCE = new BlueMeshDeviceManager();

    /** Each panel's listener, on the device instance that reports to it. */
    private final Map<IDevListener, IThingDevice> listeners = new HashMap<>();

    private BlueMeshDeviceManager() {
    }

    public static BlueMeshDeviceManager getInstance() {
        return INSTANCE;
    }

    /** Links the current home's classic mesh again (its devices' state is read anew). */
    public void refresh() {
        IThingBlueMeshClient client = ThingHomeSdk.getTuyaBlueMeshClient();
        BlueMeshBean mesh = currentHomeMesh();
        if (client != null && mesh != null) {
            client.startClient(mesh);
        }
    }

    /** Searches for the mesh's nodes. */
    public void startScan() {
        IThingBlueMeshClient client = ThingHomeSdk.getTuyaBlueMeshClient();
        if (client != null) {
            client.startSearch();
        }
    }

    /** Stops the client and drops the mesh that it started. */
    public void release() {
        IThingBlueMeshClient client = ThingHomeSdk.getTuyaBlueMeshClient();
        if (client != null) {
            client.destroyMesh();
        }
    }

    private static BlueMeshBean currentHomeMesh() {
        AbsFamilyService family = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        if (family == null || ThingHomeSdk.getDataInstance() == null) {
            return null;
        }
        HomeBean home = ThingHomeSdk.getDataInstance().getHomeBean(family.getCurrentHomeId());
        List<BlueMeshBean> meshes = home == null ? null : home.getMeshList();
        return meshes == null || meshes.isEmpty() ? null : meshes.get(0);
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

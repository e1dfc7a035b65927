package unnamed;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.ThingSdk;
import com.tuya.sdk.bluemesh.interior.event.MeshLocalOnlineStatusUpdateEvent;
import com.tuya.sdk.bluemesh.interior.event.MeshLocalOnlineStatusUpdateEventModel;
import com.tuya.smart.sdk.api.bluemesh.ISigMeshManager;

/**
 * The mesh module's manager of the signed-in user's meshes (BlueMeshApp, MeshAppStartPipeLine and
 * MeshLoginRegister call it). While its events are registered, it hands each report of the mesh SDK
 * that nodes went online or offline over the local link on to the app as the module's own event
 * (MeshLocalOnlineStatus, on the same bus); start links the meshes of the current home; clearData
 * drops the meshes that the SDK keeps for the user.
 */
public final class BlueMeshManager implements MeshLocalOnlineStatusUpdateEvent {

    private static final BlueMeshManager INSTANCE = new BlueMeshManager();

    private BlueMeshManager() {
    }

    public static BlueMeshManager getInstance() {
        return INSTANCE;
    }

    /** Registers the manager's events (once). */
    public synchronized void initialize() {
        if (!ThingSdk.getEventBus().isRegistered(this)) {
            ThingSdk.getEventBus().register(this);
        }
    }

    /** Links the current home's meshes: the classic mesh's client, then the SIG meshes. */
    public void start() {
        BlueMeshDeviceManager.getInstance().refresh();
        SigMeshManager.getInstance().startScan();
    }

    public synchronized void unregisterEvents() {
        if (ThingSdk.getEventBus().isRegistered(this)) {
            ThingSdk.getEventBus().unregister(this);
        }
    }

    /** Drops the SIG meshes that the SDK keeps for the user who signed out. */
    public void clearData() {
        ISigMeshManager sigMeshManager = ThingHomeSdk.getSigMeshInstance();
        if (sigMeshManager != null) {
            sigMeshManager.onDestroy();
        }
    }

    @Override
    public void onEvent(MeshLocalOnlineStatusUpdateEventModel event) {
        ThingSdk.getEventBus().post(new MeshLocalOnlineStatus(event.getMeshId(), event.getOnline(), event.getOffline()));
    }
}

package unnamed;

import com.calverex.smart.android.blemesh.api.IThingBlueMeshDevice;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.mesh.IBlueMeshMoreManager;
import com.calverex.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.bluemesh.ISigMeshManager;

import java.util.ArrayList;

/**
 * The mesh service's more manager: a mesh's sub-devices taken out of it and commands sent to its
 * nodes, through the mesh SDK's mesh (a SIG one where the SDK keeps a SIG mesh of that id).
 */
public class BlueMeshMoreManager implements IBlueMeshMoreManager {

    @Override
    public void removeSubDevice(String meshId, String devId, IResultCallback callback) {
        IThingBlueMeshDevice mesh = mesh(meshId);
        if (mesh == null) {
            callback.onError("", "mesh " + meshId + " not found");
            return;
        }
        mesh.removeMeshSubDev(devId, callback);
    }

    @Override
    public void publishDps(String commandData, String meshId, ArrayList<Object> dps, IResultCallback callback) {
        IThingBlueMeshDevice mesh = mesh(meshId);
        if (mesh == null) {
            callback.onError("", "mesh " + meshId + " not found");
            return;
        }
        if (dps == null || dps.isEmpty()) {
            callback.onSuccess();
            return;
        }
        publish(mesh, commandData, dps, 0, callback);
    }

    /** Sends the data points to each node in turn; the first error ends it. */
    private static void publish(IThingBlueMeshDevice mesh, String commandData, ArrayList<Object> nodes, int index, IResultCallback callback) {
        mesh.publishDps(String.valueOf(nodes.get(index)), "", commandData, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                callback.onError(code, error);
            }

            @Override
            public void onSuccess() {
                if (index + 1 < nodes.size()) {
                    publish(mesh, commandData, nodes, index + 1, callback);
                } else {
                    callback.onSuccess();
                }
            }
        });
    }

    private static IThingBlueMeshDevice mesh(String meshId) {
        ISigMeshManager sigMeshes = ThingHomeSdk.getSigMeshInstance();
        if (sigMeshes != null && sigMeshes.getSigMeshBean(meshId) != null) {
            return ThingHomeSdk.newSigMeshDeviceInstance(meshId);
        }
        return ThingHomeSdk.newBlueMeshDeviceInstance(meshId);
    }
}

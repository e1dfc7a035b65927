package unnamed;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;

import java.util.ArrayList;
import java.util.List;

/** A mesh sub-device's data point query and its removal from its mesh. */
public final class MeshDeviceUtil {

    private MeshDeviceUtil() {
    }

    /** Asks for the values of these data points of the sub-device (they come as its dp updates). */
    public static void queryDps(String meshId, String devId, List<Object> dpIds, final IResultCallback callback) {
        List<String> ids = new ArrayList<>();
        for (Object id : dpIds) {
            // numbers arrive from JavaScript as doubles: 1.0 is dp "1"
            ids.add(id instanceof Number ? String.valueOf(((Number) id).intValue()) : String.valueOf(id));
        }
        final IThingDevice device = ThingHomeSdk.newDeviceInstance(devId);
        device.getDpList(ids, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                device.onDestroy();
                callback.onError(code, error);
            }

            @Override
            public void onSuccess() {
                device.onDestroy();
                callback.onSuccess();
            }
        });
    }

    public static void removeDevice(String meshId, String devId, IResultCallback callback) {
        ThingHomeSdk.newBlueMeshDeviceInstance(meshId).removeMeshSubDev(devId, callback);
    }
}

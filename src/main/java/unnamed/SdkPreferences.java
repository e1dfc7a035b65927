package unnamed;

import android.content.Context;

import com.calverex.smart.camera.utils.SharedPreferencesUtil;

/**
 * The older SDK's per-device camera preferences (SyteNoCameraP2P.getSpUtil): the camera module's
 * preferences file of one device, with the device's stored camera configuration under its id.
 */
public class SdkPreferences extends SharedPreferencesUtil {

    public SdkPreferences(Context context, String devId) {
        super(context, "camera_sdk_" + devId);
    }

    /** The value under the key; null without one. */
    public String getString(String key) {
        return getString(key, null);
    }

    /** Keeps the device's camera configuration under its id. */
    public void putStringForDevice(String devId, String value) {
        putString(devId, value);
    }
}

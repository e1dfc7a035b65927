package unnamed;

import android.app.Activity;

import com.calverex.smart.utils.ToastUtil;

/** Tells that a device is offline, when a screen is asked to act on it (a toast). */
public final class DeviceOfflineTip {
    private DeviceOfflineTip() {}

    public static void show(Activity activity) {
        ToastUtil.showToast(activity, com.calverex.smart.device.list.management.R.string.device_offline_text);
    }
}

package unnamed;

import android.text.TextUtils;

import com.calverex.light.android.scene.utils.LightSwitchUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

/** What the light-scene rows ask of a device: can a scene switch it, and is its mesh gateway up. */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** Devices before Lollipop give views no size until their first layout pass is done. */
    public static boolean needsDelayedLayout() {
        return android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP;
    }

    /** A light scene can drive the device when its schema holds a light switch data point. */
    public static boolean isSupported(DeviceBean bean) {
        return bean != null && !TextUtils.isEmpty(LightSwitchUtils.getSwitchDpCode(bean.getSchemaMap()));
    }

    /** The gateway that the (mesh) device hangs on is known to the home and online. */
    public static boolean hasOnlineGateway(DeviceBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getParentDevId())) {
            return false;
        }
        DeviceBean gateway = ThingHomeSdk.getDataInstance().getDeviceBean(bean.getParentDevId());
        return gateway != null && Boolean.TRUE.equals(gateway.getIsOnline());
    }
}

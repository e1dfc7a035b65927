package unnamed;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * The device features a P2P camera is told before it connects (ICameraP2P.setDeviceFeatures): the
 * device's skills as the cloud gives them, as JSON; null for an unknown device or one without skills.
 */
public final class DeviceResolver {

    private DeviceResolver() {
    }

    public static String getResolutions(String devId) {
        DeviceBean deviceBean = ThingIPCSdk.getHomeProxy() == null || ThingIPCSdk.getHomeProxy().getDataInstance() == null
                ? null : ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        if (deviceBean == null || deviceBean.getSkills() == null || deviceBean.getSkills().isEmpty()) {
            return null;
        }
        return JSON.toJSONString(deviceBean.getSkills());
    }
}

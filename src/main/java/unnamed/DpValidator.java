package unnamed;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.Map;

/**
 * The check before a single-BLE device's dp command (missing in the first commit; its caller is
 * com.tuya.smart.ble.BLELinkPresenter.sendDpCommand): the device is in the home's data, with a
 * schema, and there is something to send.
 */
public final class DpValidator {
    private DpValidator() {
    }

    public static boolean validate(String devId, Map<String, Object> dps) {
        DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        return deviceBean != null && deviceBean.getSchemaMap() != null && !dps.isEmpty();
    }
}

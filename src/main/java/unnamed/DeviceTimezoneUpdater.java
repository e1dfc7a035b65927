package unnamed;

import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.timer.sdk.AbsTimerService;
import com.calverex.smart.timing.api.callback.IFenriRaResultCallback;

/**
 * Gives a device that keeps no time zone the phone's: the timer service sends it to the cloud, and
 * the device's bean keeps it once the cloud took it.
 */
public class DeviceTimezoneUpdater {

    public void updateTimezone(String devId) {
        final DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        AbsTimerService service = MicroContext.getService(AbsTimerService.class.getName());
        if (deviceBean == null || service == null) {
            return;
        }
        final String timezoneId = ThingCommonUtil.getTimeZoneId();
        service.setTimezone(timezoneId, new IFenriRaResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                deviceBean.setTimezoneId(timezoneId);
            }

            @Override
            public void onFailure(String code, String error) {
            }
        });
    }
}

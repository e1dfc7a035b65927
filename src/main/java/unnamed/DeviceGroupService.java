package unnamed;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.personal.message.core.bean.FamilyGroupBean;
import com.tuya.smart.pushcenter.Business.PushAlarmBusiness;

/**
 * The pinned shortcut's look-up of the home (family group) a device belongs to, through the
 * cloud's device-to-family call.
 */
public class DeviceGroupService {
    private final PushAlarmBusiness business = new PushAlarmBusiness();

    public void fetchDeviceGroup(String devId, Business.ResultListener<FamilyGroupBean> listener) {
        business.getFamilyByDevice(devId, listener);
    }
}

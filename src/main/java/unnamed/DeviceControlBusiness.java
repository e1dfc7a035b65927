package unnamed;

import com.calverex.smart.activator.network.request.api.ActivatorNetworkApiVersionManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.Map;

/**
 * The older config pages' device requests (missing in the first commit; written from its caller,
 * TuyaConfigApp): an NB-IoT device, known by the token its code holds, is bound to a home through the
 * cloud's NB device bind (the API the newest activator's DeviceOperateBusiness.bindDevice uses, the
 * token as its "hid"), with the common parameters beside it; the cloud answers the bound device.
 */
public class DeviceControlBusiness extends Business {

    public void activateNbIotDevice(String token, long homeId, Map<String, Object> params,
                                    Business.ResultListener<DeviceBean> listener) {
        ApiParams apiParams = new ApiParams(ActivatorNetworkApiVersionManager.INSTANCE.getNbDeviceUserBind().getFirst(),
                ActivatorNetworkApiVersionManager.INSTANCE.getNbDeviceUserBind().getSecond());
        apiParams.setSessionRequire(true);
        apiParams.putPostData("hid", token);
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                apiParams.putPostData(entry.getKey(), entry.getValue());
            }
        }
        apiParams.setGid(homeId);
        asyncRequest(apiParams, DeviceBean.class, listener);
    }
}

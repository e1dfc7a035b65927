/*
 * Network call that posts a device id and home id to the service-status check API and delivers the
 * parsed CheckServiceStatusResult to a listener.
 */
package com.calverex.smart.device.remove.business;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.device.remove.bean.CheckServiceStatusResult;

public class DeviceRemoveBusiness extends Business {
    public void checkServiceStatus(String homeId, String devId, ResultListener<CheckServiceStatusResult> checkListener) {
        ThingApiParams apiParams = new ApiParams("m.ecm.cvas.service.status.check", "1.0");
        // type is fixed to "dev", and the device id is sent under the field "key".
        apiParams.putPostData("type", "dev");
        apiParams.putPostData("key", devId);
        apiParams.putPostData("homeId", homeId);
        // The response is parsed into CheckServiceStatusResult and given to checkListener later;
        // this method returns at once.
        asyncRequest(apiParams, CheckServiceStatusResult.class, checkListener);
    }
}

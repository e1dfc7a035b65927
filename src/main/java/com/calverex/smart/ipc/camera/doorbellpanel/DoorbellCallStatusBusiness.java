/*
 * Asks the server for a doorbell's current call status. getCallStatus logs the device id, posts it
 * as "devId" to the call status API and hands the caller's listener straight to asyncRequest, with
 * no result class given.
 */
package com.calverex.smart.ipc.camera.doorbellpanel;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;

public class DoorbellCallStatusBusiness extends Business {
    public void getCallStatus(String deviceId, Business.ResultListener<JSONObject> listener) {
        L.i("DoorbellCallStatusBusiness", "--device id--" + deviceId);
        ThingApiParams apiParams = new ApiParams("m.ipc.doorbell.call.status.get", "1.0");
        apiParams.putPostData("devId", deviceId);
        asyncRequest(apiParams, listener);
    }
}

/*
 * Wraps four cloud disk and cloud storage service calls for one device. Each method builds
 * ApiParams from an API name and version, adds its POST fields and passes them to asyncRequest
 * with JSONObject.class as the result type, so the caller's ResultListener gets the reply. No
 * state is kept between calls, so they can be made in any order.
 */
package com.calverex.smart.ipc.camera.clouddisk.business;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.camera.base.business.HBusiness;

public class CloudDiskBusiness extends HBusiness {
    public CloudDiskBusiness() {
    }

    public void getCloudDiskProperty(String devId, Business.ResultListener<JSONObject> listener) {
        ThingApiParams params = new ApiParams("thing.m.cloud.disk.property.get", "1.0");
        params.putPostData("devId", devId);
        asyncRequest(params, JSONObject.class, listener);
    }

    public void getCloudDiskCapacity(String devId, Business.ResultListener<JSONObject> listener) {
        ThingApiParams params = new ApiParams("thing.m.cloud.disk.capacity.get", "1.0");
        params.putPostData("devId", devId);
        asyncRequest(params, JSONObject.class, listener);
    }

    public void setCloudDiskStatus(String devId, String nodeId, boolean openStatus, Business.ResultListener<JSONObject> listener) {
        ThingApiParams params = new ApiParams("thing.m.cloud.disk.status.set", "1.0");
        params.putPostData("devId", devId);
        params.putPostData("nodeId", nodeId);
        // The switch is posted as a boolean value, not as a string or a number.
        params.putPostData("openStatus", openStatus);
        asyncRequest(params, JSONObject.class, listener);
    }

    public void queryCloudStorageServiced(String devId, String type, Business.ResultListener<JSONObject> listener) {
        ThingApiParams params = new ApiParams("thing.m.ipc.serve.status.get", "2.0");
        // Only this call asks for a session and uses API version 2.0; the others use 1.0 and set
        // no session flag.
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        params.putPostData("type", type);
        asyncRequest(params, JSONObject.class, listener);
    }
}

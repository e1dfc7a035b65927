package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;

/**
 * The camera's AP (hotspot) mode cloud call: whether the camera supports it, answered as
 * {"businessResult": true|false}. The API name is chosen here (no file names it).
 */
public class ApBusiness extends Business {

    private static final String API_AP_MODE_SUPPORT = "m.ipc.ap.mode.support";

    public void queryApModeSupport(String devId, ResultListener<JSONObject> listener) {
        ThingApiParams apiParams = new ApiParams(API_AP_MODE_SUPPORT, "1.0");
        apiParams.putPostData("devId", devId);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, JSONObject.class, listener);
    }
}

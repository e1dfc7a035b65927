package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.tuya.smart.camera.bean.ShareInfoBean;

/**
 * The device information page's cloud calls: the device's record (its IP among others) and, for a
 * device shared to this account, who shared it.
 */
public class InfoBusiness extends Business {

    /** The device's record as the cloud keeps it, unmapped (the page reads "ip"). */
    public void queryDeviceInfo(String devId, ResultListener<JSONObject> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.device.get", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        asyncRequest(apiParams, JSONObject.class, listener);
    }

    /** Who shared the device to this account (the device is sent as resId). */
    public void queryShareInfo(String devId, ResultListener<ShareInfoBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.sharing.sharer.resowner.find", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("resId", devId);
        asyncRequest(apiParams, ShareInfoBean.class, listener);
    }
}

package com.tuya.smart.camera.business;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.ApiParams;
import com.calverex.smart.android.network.Business;
import com.tuya.smart.camera.bean.ShareInfoBean;

public class PanelShareBusiness extends Business {
    public static final String TAG = "PanelShareBusiness";
    public static final String API_REMOVE_SHARE_DEV = "tuya.m.sharing.sharer.remove.res";
    public static final String API_SHARE_DEV_FROM = "tuya.m.sharing.sharer.resowner.find";

    /**
     * Removes the share of the device whose id is sent as resId; the listener gets a boolean
     * result.
     */
    public void removeShareDev(String devId, ResultListener<Boolean> listener) {
        L.d(TAG, "--devId--" + devId);
        ApiParams apiParams = new ApiParams(API_REMOVE_SHARE_DEV, "1.0");
        apiParams.putPostData("resId", devId);
        asyncRequestBoolean(apiParams, listener);
    }

    /**
     * Looks up who shared this device, sending the id as resId and parsing the reply as
     * ShareInfoBean.
     */
    public void getShareDevFromInfo(String devId, ResultListener<ShareInfoBean> listener) {
        L.d(TAG, "--devId--" + devId);
        ApiParams apiParams = new ApiParams(API_SHARE_DEV_FROM, "1.0");
        apiParams.putPostData("resId", devId);
        asyncRequest(apiParams, ShareInfoBean.class, listener);
    }
}

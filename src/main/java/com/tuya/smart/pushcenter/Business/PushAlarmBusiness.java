package com.tuya.smart.pushcenter.Business;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.personal.message.core.bean.FamilyGroupBean;

public class PushAlarmBusiness extends Business {

    public static final String GET_FAMILY_BY_DEVICE = "tuya.m.device.family.get";

    /**
     * 根据设备获取所属家庭
     */

    public void getFamilyByDevice(String devId, ResultListener<FamilyGroupBean> resultListener) {
        // Requests run under API version "1.0", and the request needs a logged-in session; the
        // result is parsed into a FamilyGroupBean.
        ThingApiParams apiParams = new ApiParams(GET_FAMILY_BY_DEVICE, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        asyncRequest(apiParams, FamilyGroupBean.class, resultListener);
    }

}

/*
 * Posts a session-bound request for the alarm content that a linkage rule produced on a device,
 * and hands the parsed AlarmContentBean to the caller's listener.
 */
package com.calverex.smart.pods.business;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.pods.bean.AlarmContentBean;

public class TtsAlarmBusiness extends Business {


    /**
     * 查询联动产生的报警内容
     */
    public void queryAlarmContent(String ruleId, String devId, ResultListener<AlarmContentBean> resultListener) {
        ThingApiParams apiParams = new ApiParams("thing.m.linkage.alarm.content.query", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("ruleId", ruleId);
        apiParams.putPostData("devId", devId);
        // Returns at once; the result or failure arrives later on the listener.
        this.asyncRequest(apiParams, AlarmContentBean.class, resultListener);
    }

}

/*
 * Posts device ids and an ability code to the cloud API named in the parameters (version 1.0), and
 * passes the parsed AdvancedAbilityBean list to the listener through the Business base class's
 * asyncArrayList.
 */
package com.calverex.sdk.yu.business;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.yu.bean.AdvancedAbilityBean;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;

import java.util.ArrayList;
import java.util.List;

public class YuBusiness extends Business {

    public void getAdvancedAbility(List<String> devIds,String code,ResultListener<ArrayList<AdvancedAbilityBean>> listener) {

        ThingApiParams apiParams = new ApiParams("thing.m.device.high.power.list", "1.0");
        // The ids are sent as one JSON array string, for example ["a","b"].
        apiParams.putPostData("devIds", JSON.toJSONString(devIds));
        apiParams.putPostData("code", code);

        asyncArrayList(apiParams, AdvancedAbilityBean.class, listener);
    }
}

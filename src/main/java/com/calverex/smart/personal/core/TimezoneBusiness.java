/*
 * Fetches the time-zone list in one session-requiring request and hands the parsed list to the
 * caller's listener.
 */
package com.calverex.smart.personal.core;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.personal.core.bean.TimezoneBean;

import java.util.ArrayList;

public class TimezoneBusiness extends Business {


    public void getTimezoneList(ResultListener<ArrayList<TimezoneBean>> resultListener){
        // asyncArrayList parses each element of the reply as a TimezoneBean.
        ThingApiParams params = new ApiParams("thing.m.timezone.list", "1.0");
        params.setSessionRequire(true);
        asyncArrayList(params, TimezoneBean.class, resultListener);
    }


}

/*
 * Posts an event data string to the API_REPORT_LOG endpoint, version 1.0, as the "data" field,
 * with parameters built by CfgEncryptApiParams. The two methods differ only in the priority they
 * set on the request, and both report through a Boolean result listener.
 */
package com.calverex.sdk.log.cfgLog;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;

class CfgLogStatBusiness extends Business {

    public static final String API_REPORT_LOG = "m.hades.app.real.time.log";

    public void reportLog(String eventDataStr, Business.ResultListener<Boolean> listener) {
        ThingApiParams params = new CfgEncryptApiParams(API_REPORT_LOG,"1.0");
        params.putPostData("data", eventDataStr);
        // Set to -1000 here and -900 in reportInstantEvent; how the network layer ranks these
        // values is up to Business.
        params.setPriority(-1000);
        super.asyncRequestBoolean(params,listener);
    }

    public void reportInstantEvent(String eventDataStr, Business.ResultListener<Boolean> listener) {
        ThingApiParams params = new CfgEncryptApiParams(API_REPORT_LOG,"1.0");
        params.putPostData("data", eventDataStr);
        params.setPriority(-900);
        super.asyncRequestBoolean(params,listener);
    }
}

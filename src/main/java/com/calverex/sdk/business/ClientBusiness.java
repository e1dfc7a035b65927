package com.calverex.sdk.business;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.network.util.ParseHelper;

/**
 * Client-level cloud calls that need no home or device.
 */
public class ClientBusiness extends Business {
    private static final String API_TIME_GET = "thing.p.time.get";

    /**
     * The cloud's current time in ms: the call's result, or, when it sends none, the time that
     * every answer carries (t).
     */
    public void getTime(ResultListener<Long> listener) {
        ThingApiParams params = new ApiParams(API_TIME_GET, "1.0");
        runRequestTask(new RequestTask<Long>(params, listener) {
            @Override
            public Long onParser(BusinessResponse bizResponse) {
                Long time = ParseHelper.parser(bizResponse, Long.class, null);
                return time != null ? time : bizResponse.getT();
            }
        });
    }
}

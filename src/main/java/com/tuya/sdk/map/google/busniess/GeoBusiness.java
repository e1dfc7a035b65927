package com.tuya.sdk.map.google.busniess;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.sdk.map.bean.TuyaGeoFence;
import com.tuya.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;

import java.util.ArrayList;

/**
 * Network calls for geofence listing and reporting; both need a logged-in session.
 */
public class GeoBusiness extends Business {
    private static final String GEO_FENCE_LIST = "tuya.m.linkage.fence.query";
    private static final String GEO_FENCE_REPORT = "tuya.m.linkage.pass.fence.report";

    /**
     * Sends one fence transition; action is the string passed by the caller, such as "enter" or
     * "exit", and the result is parsed as a Boolean.
     */
    public void reportGeoFence(String fenceId, String action, ResultListener<Boolean> listener) {
        AppMethodBeat.i(35677);
        ApiParams apiParams = new ApiParams(GEO_FENCE_REPORT,"1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("fenceId",fenceId);
        apiParams.putPostData("action",action);
        asyncRequest(apiParams,Boolean.class,listener);
        AppMethodBeat.o(35677);
    }

    public void geoFenceList(ResultListener<ArrayList<TuyaGeoFence>> listener) {
        AppMethodBeat.i(35678);
        ApiParams apiParams = new ApiParams(GEO_FENCE_LIST,"1.0");
        apiParams.setSessionRequire(true);
        // The response is parsed as a list of TuyaGeoFence items.
        asyncArrayList(apiParams,TuyaGeoFence.class,listener);
        AppMethodBeat.o(35678);
    }
}

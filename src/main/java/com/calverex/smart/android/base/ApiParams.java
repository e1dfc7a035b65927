package com.calverex.smart.android.base;

import com.calverex.smart.android.network.ThingApiParams;

/** The API call that the app's Business classes build; countryCode goes with sign-in calls. */
public class ApiParams extends ThingApiParams {

    public ApiParams(String apiName, String apiVersion) {
        super(apiName, apiVersion);
    }

    public ApiParams(String apiName, String apiVersion, String countryCode) {
        super(apiName, apiVersion);
        putUrlParams("countryCode", countryCode);
    }
}

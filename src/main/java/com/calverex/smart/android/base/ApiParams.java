package com.calverex.smart.android.base;

import com.calverex.smart.android.network.ThingApiParams;

/** The API call that the app's Business classes build; countryCode goes with sign-in calls. */
public class ApiParams extends ThingApiParams {
    private String apiChannel;
    private boolean n4H5Request;

    public ApiParams(String apiName, String apiVersion) {
        super(apiName, apiVersion);
    }

    public ApiParams(String apiName, String apiVersion, String countryCode) {
        super(apiName, apiVersion);
        putUrlParams("countryCode", countryCode);
    }

    /** Which side of the app makes the call, e.g. "RN" for a React Native panel. */
    public void setApiChannel(String apiChannel) {
        this.apiChannel = apiChannel;
    }

    /** Marks a call made for a web (H5) page. */
    public void setIsN4H5Request(boolean n4H5Request) {
        this.n4H5Request = n4H5Request;
    }
}

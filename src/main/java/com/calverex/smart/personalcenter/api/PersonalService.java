package com.calverex.smart.personalcenter.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

public abstract class PersonalService extends MicroService {

    @Deprecated
    public abstract void openCenterPage(Context context, int bid);

    /**
     * Builds the final form of a service URL from the given one.
     */
    public abstract String buildServiceUrl(String url);

    @Deprecated
    public abstract boolean isFeatureEnabled();

    @Deprecated
    public abstract boolean checkLoginState();

    public abstract void refreshData();

}

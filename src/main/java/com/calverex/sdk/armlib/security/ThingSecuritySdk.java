package com.calverex.sdk.armlib.security;

import com.calverex.sdk.security.bean.armed.state.HomeConfigInfoBean;
import com.calverex.sdk.security.callback.IThingSecurityResultCallback;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;

/**
 * The home security SDK's entry: a home's security settings from the cloud.
 */
public final class ThingSecuritySdk {

    private static volatile ThingSecuritySdk instance;

    private final Business business = new Business();

    private ThingSecuritySdk() {
    }

    public static ThingSecuritySdk getInstance() {
        if (instance == null) {
            synchronized (ThingSecuritySdk.class) {
                if (instance == null) {
                    instance = new ThingSecuritySdk();
                }
            }
        }
        return instance;
    }

    /**
     * The home's security config (its arm switch, mode, delays), from the cloud's
     * thing.m.security.home.config.get with the home's gid (an API name chosen here).
     */
    public void getHomeConfigInfo(long homeId, IThingSecurityResultCallback<HomeConfigInfoBean> callback) {
        ApiParams params = new ApiParams("thing.m.security.home.config.get", "1.0");
        params.setSessionRequire(true);
        params.setGid(homeId);
        params.putPostData("gid", homeId);
        business.asyncRequest(params, HomeConfigInfoBean.class, new Business.ResultListener<HomeConfigInfoBean>() {
            @Override
            public void onFailure(BusinessResponse response, HomeConfigInfoBean bean, String apiName) {
                callback.onFailure(response == null ? null : response.getErrorCode(),
                        response == null ? null : response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, HomeConfigInfoBean bean, String apiName) {
                callback.onSuccess(bean);
            }
        });
    }
}

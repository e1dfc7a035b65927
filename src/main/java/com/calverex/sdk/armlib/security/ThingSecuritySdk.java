package com.calverex.sdk.armlib.security;

import com.calverex.sdk.security.bean.armed.state.HomeConfigInfoBean;
import com.calverex.sdk.security.callback.IThingSecurityResultCallback;
import com.calverex.sdk.security.enums.ModeType;
import com.calverex.sdk.security.listener.ThingSecurityModeListener;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The home security SDK's entry: a home's security settings from the cloud.
 */
public final class ThingSecuritySdk {

    private static volatile ThingSecuritySdk instance;

    private final Business business = new Business();

    private final List<ThingSecurityModeListener> modeListeners = new CopyOnWriteArrayList<>();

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

    /**
     * The ids of the mode's devices that are not ready to arm (offline), from the cloud's
     * thing.m.security.mode.device.irregular.list with the home's gid and the mode (an API name chosen here).
     */
    public void getIrregularDevicesByMode(long homeId, ModeType modeType, IThingSecurityResultCallback<ArrayList<String>> callback) {
        ApiParams params = new ApiParams("thing.m.security.mode.device.irregular.list", "1.0");
        params.setSessionRequire(true);
        params.setGid(homeId);
        params.putPostData("gid", homeId);
        params.putPostData("mode", String.valueOf(modeType.getValue()));
        business.asyncArrayList(params, String.class, new Business.ResultListener<ArrayList<String>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<String> ids, String apiName) {
                callback.onFailure(response == null ? null : response.getErrorCode(),
                        response == null ? null : response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<String> ids, String apiName) {
                callback.onSuccess(ids);
            }
        });
    }

    /** Adds a listener of the home's security mode changes. */
    public void registerSecurityModeListener(long homeId, ThingSecurityModeListener listener) {
        modeListeners.add(listener);
    }

    public void unregisterListener(ThingSecurityModeListener listener) {
        modeListeners.remove(listener);
    }
}

package com.tuya.sdk.hardware;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.api.IThingDeviceActivator;
import com.calverex.smart.sdk.api.IThingActivatorGetToken;

/** The standard pairing interface: pairing tokens come from the cloud. */
public class TuyaDeviceActivatorProvider implements IThingDeviceActivator {

    private static final TuyaDeviceActivatorProvider INSTANCE = new TuyaDeviceActivatorProvider();

    public static TuyaDeviceActivatorProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public void getActivatorToken(long homeId, IThingActivatorGetToken callback) {
        getActivatorToken(homeId, null, callback);
    }

    @Override
    public void getActivatorToken(long homeId, String pid, final IThingActivatorGetToken callback) {
        new ActivatorBusiness().createToken(homeId, pid, new Business.ResultListener<String>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, String token, String apiName) {
                callback.onSuccess(token);
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, String token, String apiName) {
                callback.onFailure(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }
        });
    }
}

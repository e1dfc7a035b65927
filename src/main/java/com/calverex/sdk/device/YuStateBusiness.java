package com.calverex.sdk.device;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;

/** Saves in the cloud whether a device uses the Yu channel (its Yu state); the state is kept once the cloud took it. */
public class YuStateBusiness extends Business {
    /** Chosen here: the code names no API for the Yu state. */
    public static final String API_SAVE_STATE = "thing.m.device.yu.state.save";

    public void saveYuDeviceState(final String devId, final int state, final ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams(API_SAVE_STATE, "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        params.putPostData("state", state);
        asyncRequestBoolean(params, new ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean result, String apiName) {
                listener.onFailure(bizResponse, result, apiName);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean result, String apiName) {
                YuUserIntentManager.INSTANCE.putState(devId, state);
                listener.onSuccess(bizResponse, result, apiName);
            }
        });
    }
}

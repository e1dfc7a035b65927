/*
 * Passes raw builder data through as an HRequest. parseRequest logs, then hands onSuccess a
 * request with the builder's device id, frame type and data unchanged: no serialization,
 * encryption or prefix.
 */
package com.tuya.sdk.hardwareprotocol.control;

import com.tuya.sdk.hardwareprotocol.api.ITuyaHardwareCallback;
import com.tuya.sdk.hardwareprotocol.api.ITuyaLocaNormallControlManager;
import com.tuya.sdk.hardwareprotocol.api.TuyaLocalNormalControlBuilder;
import com.tuya.sdk.hardwareprotocol.bean.HRequest;
import com.calverex.smart.android.common.utils.L;

/**
 * 控制或上报数据
 */
public class LocalControlNormal implements ITuyaLocaNormallControlManager {

    private static final String TAG = "LocalControlNormal";
    /**
     * Kept by reference, so values are read from the builder at each parseRequest call rather than
     * at construction.
     */
    private final TuyaLocalNormalControlBuilder mBuilder;

    public LocalControlNormal(TuyaLocalNormalControlBuilder builder) {
        this.mBuilder = builder;
    }

    @Override
    public void parseRequest(ITuyaHardwareCallback<HRequest> callback)  {
        L.d(TAG, "localControlNormal");
        // With a null callback, nothing is built.
        if (callback != null) {
            callback.onSuccess(buildRequest());
        }
    }


    private HRequest buildRequest() {
        HRequest hRequest = new HRequest();
        hRequest.setDevId(mBuilder.getDevId());
        hRequest.setType(mBuilder.getFrameTypeEnum());
        hRequest.setData(mBuilder.getData());
        return hRequest;
    }

}

package com.calverex.sdk.os;

import com.calverex.smart.android.device.api.ISubDeviceReplaceCallback;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.ISubDeviceReplace;
import com.calverex.smart.sdk.bean.SubDevTransferDetail;

import java.util.ArrayList;

/**
 * Stand-in for the device SDK's sub-device replacement (device SDK: the replacement runs on the
 * gateway, which can't be had): the gateway reaches no sub-device, so it has no replacement
 * capability, no replaceable sub-device, and a replacement or its outcome fails.
 */
public final class UnreachableSubDeviceReplace implements ISubDeviceReplace {
    public static final String ERROR_NO_GATEWAY = "GATEWAY_NOT_REACHABLE";

    private final String gatewaySubDevId;

    public UnreachableSubDeviceReplace(String subDevId) {
        this.gatewaySubDevId = subDevId;
    }

    @Override
    public void queryGatewayReplacementCapability(IThingResultCallback<Boolean> callback) {
        callback.onSuccess(false);
    }

    @Override
    public void fetchReplaceableSubDevices(String subDevId, IThingResultCallback<ArrayList<String>> callback) {
        callback.onSuccess(new ArrayList<>());
    }

    @Override
    public void subDeviceReplace(String replaceSubDevId, boolean deleteOriginal, long timeout, ISubDeviceReplaceCallback<Long> callback) {
        callback.onError(ERROR_NO_GATEWAY, "no gateway reaches " + gatewaySubDevId);
    }

    @Override
    public void fetchReplaceTaskOutcome(long jobId, long timeout, ISubDeviceReplaceCallback<SubDevTransferDetail> callback) {
        callback.onError(ERROR_NO_GATEWAY, "no replacement job " + jobId);
    }

    @Override
    public void onDestroy() {
    }
}

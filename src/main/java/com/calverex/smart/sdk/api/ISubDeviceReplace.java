/*
 * Declares a sub-device swap as a series of steps: a capability check, the candidate sub-devices,
 * the replace call whose callback yields a long, and a query of a job's outcome by its long id.
 */
package com.calverex.smart.sdk.api;

import com.calverex.smart.android.device.api.ISubDeviceReplaceCallback;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.bean.SubDevTransferDetail;

import java.util.ArrayList;

/** Replacing a gateway's faulty sub-device by another of the same kind. */
public interface ISubDeviceReplace {

    void queryGatewayReplacementCapability(IThingResultCallback<Boolean> callback);

    void fetchReplaceableSubDevices(String subDevId, IThingResultCallback<ArrayList<String>> callback);

    void subDeviceReplace(String replaceSubDevId, boolean deleteOriginal, long timeout, ISubDeviceReplaceCallback<Long> callback);

    /**
     * The jobId passed here is a long, the type the subDeviceReplace callback yields.
     */
    void fetchReplaceTaskOutcome(long jobId, long timeout, ISubDeviceReplaceCallback<SubDevTransferDetail> callback);

    void onDestroy();
}

/*
 * Declares the contract a health plug-in implementation must fulfil and holds no behaviour itself.
 * Every method reports asynchronously through its last two parameters. The first is a success
 * callback whose ThingPluginResult is typed with the method's result bean, and the second is an
 * error callback with an untyped result. Methods that take input mark their parameter bean
 * @NonNull, so callers are expected to pass a bean and never null.
 */
package com.calverex.smart.plugin.tunihealthmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunihealthmanager.bean.AIHealthDataParams;
import com.calverex.smart.plugin.tunihealthmanager.bean.AIHealthDataRequest;
import com.calverex.smart.plugin.tunihealthmanager.bean.BodyScaleParam;
import com.calverex.smart.plugin.tunihealthmanager.bean.BodyScaleResponse;
import com.calverex.smart.plugin.tunihealthmanager.bean.HealthDataIsLocalParams;
import com.calverex.smart.plugin.tunihealthmanager.bean.HealthDataIsLocalRequest;
import com.calverex.smart.plugin.tunihealthmanager.bean.HealthDataLocalParams;
import com.calverex.smart.plugin.tunihealthmanager.bean.HealthDataLocalRequest;
import com.calverex.smart.plugin.tunihealthmanager.bean.HealthDataLocalVersion;
import com.calverex.smart.plugin.tunihealthmanager.bean.HealthDataPostDataParams;
import com.calverex.smart.plugin.tunihealthmanager.bean.IOSParamModel;
import com.calverex.smart.plugin.tunihealthmanager.bean.QueryRecordsParams;
import com.calverex.smart.plugin.tunihealthmanager.bean.QueryRecordsResult;
import com.calverex.smart.plugin.tunihealthmanager.bean.RecordParams;
import com.calverex.smart.plugin.tunihealthmanager.bean.StatusPermissionsResp;

/**
 * The health plug-in's API: the calls a mini app makes (health records, Health Connect status and
 * permissions, the local data channel, the AI health data and the body-fat scale algorithm).
 */
public interface ITUNIHealthManagerSpec {

    /**
     * Takes no input, and a HealthDataLocalVersion arrives in the success callback.
     */
    void getLocalDataVersion(ITUNIChannelCallback<ThingPluginResult<HealthDataLocalVersion>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * The query goes in as a QueryRecordsParams, and the matching records come back together as
     * one QueryRecordsResult.
     */
    void readHealthRecords(@NonNull QueryRecordsParams params, ITUNIChannelCallback<ThingPluginResult<QueryRecordsResult>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Follows the pattern of requestLocalDataApi and requestAiHealthDataApi: a bean named with
     * Params goes in, and a bean named with Request comes back as the result.
     */
    void isLocalDataDevice(@NonNull HealthDataIsLocalParams params, ITUNIChannelCallback<ThingPluginResult<HealthDataIsLocalRequest>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Unlike the other local data calls, its success callback carries no typed payload, so callers
     * learn only that the call completed.
     */
    void postLocalDataChannel(@NonNull HealthDataPostDataParams params, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void requestLocalDataApi(@NonNull HealthDataLocalParams params, ITUNIChannelCallback<ThingPluginResult<HealthDataLocalRequest>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void requestAiHealthDataApi(@NonNull AIHealthDataParams params, ITUNIChannelCallback<ThingPluginResult<AIHealthDataRequest>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Takes the same IOSParamModel as authiOSAllStatuPermissions, but returns an untyped success
     * result where the other returns a StatusPermissionsResp.
     */
    void authiOSAllReadPermissions(@NonNull IOSParamModel model, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void authiOSAllStatuPermissions(@NonNull IOSParamModel model, ITUNIChannelCallback<ThingPluginResult<StatusPermissionsResp>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * A Boolean payload comes with the success callback, and this interface does not define what a
     * false value means.
     */
    void insertRecords(@NonNull RecordParams params, ITUNIChannelCallback<ThingPluginResult<Boolean>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Like checkHealthConnectReadStatus, it takes no input and returns an Integer whose values are
     * defined by the implementation.
     */
    void getHealthConnectStatus(ITUNIChannelCallback<ThingPluginResult<Integer>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void checkHealthConnectReadStatus(ITUNIChannelCallback<ThingPluginResult<Integer>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Takes a BodyScaleParam and returns a BodyScaleResponse that the implementation computes.
     */
    void queryBodyFatScaleAlgorithm(@NonNull BodyScaleParam param, ITUNIChannelCallback<ThingPluginResult<BodyScaleResponse>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * Takes no input and, like postLocalDataChannel, reports only completion through an untyped
     * success result.
     */
    void aiHealthInit(ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
}

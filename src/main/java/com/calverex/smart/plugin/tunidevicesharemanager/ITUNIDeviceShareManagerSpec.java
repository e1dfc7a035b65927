/*
 * Declares the device-sharing operations a plugin must implement. Each one takes a non-null Params
 * object and reports back through separate success and failure callbacks instead of a return
 * value. Operations that yield data wrap their Response type in ThingPluginResult on the success
 * channel. Every failure callback takes a raw, untyped ThingPluginResult.
 */
package com.calverex.smart.plugin.tunidevicesharemanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.AcceptShareInviteParams;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.CheckSupportShareParams;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.CheckSupportShareResponse;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.CreateShareInfoParams;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.CreateShareInfoResponse;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.GetRemainingShareTimesParams;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.GetRemainingShareTimesResponse;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.GetShareCodeInfoParams;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.GetShareCodeInfoResponse;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.RemoveRelationMemberParams;
import com.calverex.smart.plugin.tunidevicesharemanager.bean.UpdateShareExpirationDateParams;

/**
 * 参数定义标准: 参数有Params结尾，返回有Response结尾
 */
public interface ITUNIDeviceShareManagerSpec {
    /**
     * The result type is CheckSupportShareResponse, so the success channel carries a typed payload
     * rather than a raw ThingPluginResult.
     */
    void checkSupportShare(@NonNull CheckSupportShareParams checkSupportShareParams, ITUNIChannelCallback<ThingPluginResult<CheckSupportShareResponse>> success, ITUNIChannelCallback<ThingPluginResult> failure);

    /**
     * Both createShareInfo and getShareCodeInfo use the Params and Response naming pair, with the
     * typed Response inside the success result.
     */
    void createShareInfo(@NonNull CreateShareInfoParams shareParams, ITUNIChannelCallback<ThingPluginResult<CreateShareInfoResponse>> success, ITUNIChannelCallback<ThingPluginResult> failure);

    void getShareCodeInfo(@NonNull GetShareCodeInfoParams shareParams, ITUNIChannelCallback<ThingPluginResult<GetShareCodeInfoResponse>> success, ITUNIChannelCallback<ThingPluginResult> failure);

    /**
     * Success takes a raw ThingPluginResult with no typed payload, as in removeRelationMember and
     * updateShareExpirationDate below.
     */
    void acceptShareInvite(@NonNull AcceptShareInviteParams acceptShareInviteParams, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failure);

    /**
     * The success callback has no Response type, so callers get only the bare ThingPluginResult.
     */
    void removeRelationMember(@NonNull RemoveRelationMemberParams removeRelationMemberParams, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failure);

    /**
     * Like the two methods above, this one yields no typed data on success.
     */
    void updateShareExpirationDate(@NonNull UpdateShareExpirationDateParams updateShareExpirationDateParams, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failure);

    /**
     * The success result wraps GetRemainingShareTimesResponse; the failure channel is untyped,
     * like every other method here.
     */
    void getRemainingShareTimes(@NonNull GetRemainingShareTimesParams getRemainingShareTimesParams, ITUNIChannelCallback<ThingPluginResult<GetRemainingShareTimesResponse>> success, ITUNIChannelCallback<ThingPluginResult> failure);
}

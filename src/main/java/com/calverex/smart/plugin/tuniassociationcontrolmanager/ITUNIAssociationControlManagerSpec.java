/*
 * Declares the asynchronous operations an app module offers for managing multi-control and
 * double-control links between devices and their data points. Every method here returns void and
 * takes a non-null parameter bean plus two callbacks, one for a success result and one for
 * failure, so any outcome reaches the caller only through those callbacks. The multi-control
 * methods read and update groups, group status, member devices and the data points a group can
 * use. The double-control methods read groups, candidate slave devices and data-point relations,
 * and update or remove them.
 */
package com.calverex.smart.plugin.tuniassociationcontrolmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetAvailableMultiControlDpParams;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetAvailableMultiControlDpResponse;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetDoubleControlAvailableSlaveDevicesParams;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetDoubleControlAvailableSlaveDevicesResponse;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetDoubleControlDPRelationParams;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetDoubleControlDPRelationResponse;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetDoubleControlGroupParams;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetDoubleControlGroupResponse;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetMultiControlDevicesParams;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetMultiControlDevicesResponse;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetMultiControlGroupParams;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetMultiControlGroupResponse;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.RemoveDoubleControlSlaveDeviceParams;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.UpdateDoubleControlDpRelationParams;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.UpdateDoubleControlParams;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.UpdateMultiControlGroupParams;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.UpdateMultiControlGroupResponse;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.UpdateMultiControlGroupStatusParams;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.UpdateMultiControlGroupStatusResponse;

/**
  *  App模块接口定义
  **/
public interface ITUNIAssociationControlManagerSpec {
    /**
     * Success delivers an UpdateMultiControlGroupResponse wrapped in ThingPluginResult, so the
     * caller can read what the update produced rather than only that it succeeded.
     */
    public void updateMultiControlGroup(@NonNull() UpdateMultiControlGroupParams params, ITUNIChannelCallback<ThingPluginResult<UpdateMultiControlGroupResponse>> successBuilder, ITUNIChannelCallback<ThingPluginResult> failureBuilder);
    /**
     * Answers which data points can join a multi-control group; the filter applied comes entirely
     * from GetAvailableMultiControlDpParams.
     */
    public void getAvailableMultiControlDp(@NonNull() GetAvailableMultiControlDpParams params, ITUNIChannelCallback<ThingPluginResult<GetAvailableMultiControlDpResponse>> successBuilder, ITUNIChannelCallback<ThingPluginResult> failureBuilder);
    /**
     * Changes a group's status rather than its membership, which is handled by
     * updateMultiControlGroup; it has its own response type.
     */
    public void updateMultiControlGroupStatus(@NonNull() UpdateMultiControlGroupStatusParams params, ITUNIChannelCallback<ThingPluginResult<UpdateMultiControlGroupStatusResponse>> successBuilder, ITUNIChannelCallback<ThingPluginResult> failureBuilder);
    public void getMultiControlDevices(@NonNull() GetMultiControlDevicesParams params, ITUNIChannelCallback<ThingPluginResult<GetMultiControlDevicesResponse>> successBuilder, ITUNIChannelCallback<ThingPluginResult> failureBuilder);
    public void getMultiControlGroup(@NonNull() GetMultiControlGroupParams params, ITUNIChannelCallback<ThingPluginResult<GetMultiControlGroupResponse>> successBuilder, ITUNIChannelCallback<ThingPluginResult> failureBuilder);
    /**
     * Lists devices that could be added as slaves, which pairs with removeDoubleControlSlaveDevice
     * for taking one away again.
     */
    public void getDoubleControlAvailableSlaveDevices(@NonNull() GetDoubleControlAvailableSlaveDevicesParams params, ITUNIChannelCallback<ThingPluginResult<GetDoubleControlAvailableSlaveDevicesResponse>> successBuilder, ITUNIChannelCallback<ThingPluginResult> failureBuilder);
    public void getDoubleControlDPRelation(@NonNull() GetDoubleControlDPRelationParams params, ITUNIChannelCallback<ThingPluginResult<GetDoubleControlDPRelationResponse>> successBuilder, ITUNIChannelCallback<ThingPluginResult> failureBuilder);
    /**
     * The success callback is typed as a raw ThingPluginResult with no response bean, so a caller
     * gets no payload here beyond what ThingPluginResult itself holds.
     */
    public void updateDoubleControlDpRelation(@NonNull() UpdateDoubleControlDpRelationParams params, ITUNIChannelCallback<ThingPluginResult> successBuilder, ITUNIChannelCallback<ThingPluginResult> failureBuilder);
    /**
     * Like updateDoubleControlDpRelation, success carries no typed response, so callers needing
     * the new state should query it again with getDoubleControlGroup.
     */
    public void updateDoubleControl(@NonNull() UpdateDoubleControlParams params, ITUNIChannelCallback<ThingPluginResult> successBuilder, ITUNIChannelCallback<ThingPluginResult> failureBuilder);
    public void getDoubleControlGroup(@NonNull() GetDoubleControlGroupParams params, ITUNIChannelCallback<ThingPluginResult<GetDoubleControlGroupResponse>> successBuilder, ITUNIChannelCallback<ThingPluginResult> failureBuilder);
    /**
     * Success again uses an untyped ThingPluginResult, as with the other double-control update
     * methods.
     */
    public void removeDoubleControlSlaveDevice(@NonNull() RemoveDoubleControlSlaveDeviceParams params, ITUNIChannelCallback<ThingPluginResult> successBuilder, ITUNIChannelCallback<ThingPluginResult> failureBuilder);
}

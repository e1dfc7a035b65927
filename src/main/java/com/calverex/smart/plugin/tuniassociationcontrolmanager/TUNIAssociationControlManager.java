/*
 * Connects a web page's channel calls to the AssociationControlManager singleton, which reads and
 * edits links between devices (double control and multi-control groups). Each asynchronous method
 * copies fields out of its params bean into the matching manager call and hands over an anonymous
 * callback. On success that callback turns the returned bean into a plugin response through
 * ConvertHelper and sends it through h5Callback. On failure it passes the error code and message
 * to errorCallback. The two Sync methods return their result directly. The class keeps no fields,
 * so any shared state lives in the manager singleton.
 */
package com.calverex.smart.plugin.tuniassociationcontrolmanager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.device.control.sdk.AssociationControlManager;
import com.calverex.smart.device.control.sdk.api.bean.DeviceDoubleControlDPRelationResp;
import com.calverex.smart.device.control.sdk.api.bean.DeviceDoubleControlGroupResp;
import com.calverex.smart.device.control.sdk.api.bean.DeviceMultiControlDpInfoResp;
import com.calverex.smart.device.control.sdk.api.callback.IDeviceControlCallback;
import com.calverex.smart.device.control.sdk.api.callback.IDeviceControlNonCallback;
import com.tuya.smart.panel.base.bean.DevLinkBean;
import com.calverex.smart.device.multicontrol.bean.DeviceDpInfoBean;
import com.calverex.smart.device.multicontrol.bean.GroupMultiExprBean;
import com.calverex.smart.device.multicontrol.bean.MenuSwitchDetailBean;
import com.calverex.smart.device.multicontrol.bean.PanelLinkageDeviceBean;
import com.calverex.smart.device.multicontrol.bean.PanelMultiGroupLinkBean;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.CheckSupportDoubleControlParams;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.CheckSupportDoubleControlResponse;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.CheckSupportMultiControlParams;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.CheckSupportMultiControlResponse;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetAvailableMultiControlDpParams;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetAvailableMultiControlDpResponse;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetDoubleControlAvailableSlaveDevicesParams;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetDoubleControlAvailableSlaveDevicesResponse;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetDoubleControlDPRelationParams;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetDoubleControlDPRelationResponse;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetDoubleControlGroupParams;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetDoubleControlGroupResponse;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetLocalizedDpInfoParams;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetLocalizedDpInfoResponse;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetMultiControlDevicesParams;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetMultiControlDevicesResponse;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetMultiControlDpParams;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetMultiControlDpResponse;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetMultiControlGroupParams;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.GetMultiControlGroupResponse;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.RemoveDoubleControlSlaveDeviceParams;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.UpdateDoubleControlDpRelationParams;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.UpdateDoubleControlParams;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.UpdateMultiControlGroupParams;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.UpdateMultiControlGroupResponse;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.UpdateMultiControlGroupStatusParams;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.UpdateMultiControlGroupStatusResponse;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.utils.ConvertHelper;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state of its own beyond what ThingBaseUniPlugin keeps. Every call fetches
 * AssociationControlManager.instance() again rather than caching it, so each request uses whatever
 * instance the manager returns at that moment.
 */
public class TUNIAssociationControlManager extends ThingBaseUniPlugin implements ITUNIAssociationControlManagerSpec {
    /**
     * The context goes straight to the base plugin. This class adds nothing to construction, so an
     * instance is usable as soon as the super call returns.
     */
    public TUNIAssociationControlManager(TUNIContext context) {
        super(context);
    }

    /**
     * Reports whether a device supports double control. The manager returns a plain boolean with
     * no callback, so the answer goes out through h5Callback before this method returns. The
     * boolean is wrapped in a response bean, so the page receives an object with a result field,
     * for example result=true, rather than a bare value.
     */
    @WorkerThread
    public void checkSupportDoubleControl(@NonNull CheckSupportDoubleControlParams params,
                                          ITUNIChannelCallback<ThingPluginResult<CheckSupportDoubleControlResponse>> h5Callback,
                                          ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Only deviceId is read from params. Params is declared @NonNull, so a null params bean
        // fails here on the field access before the manager is called.
        boolean result = AssociationControlManager.instance().checkSupportDoubleControl(params.deviceId);
        CheckSupportDoubleControlResponse response = new CheckSupportDoubleControlResponse();
        response.result = result;
        TUNIResultUtil.sendSuccessData(h5Callback, response);
    }

    /**
     * Runs the same check as checkSupportDoubleControl but returns the answer to the caller
     * instead of using a channel callback. The boolean goes directly into ThingPluginResult.data
     * without a response bean, so data is true or false itself rather than an object holding a
     * result field.
     */
    @WorkerThread
    public ThingPluginResult checkSupportDoubleControlSync(@NonNull CheckSupportDoubleControlParams params) {
        boolean result = AssociationControlManager.instance().checkSupportDoubleControl(params.deviceId);
        // A fresh result object is built on each call, and only its data field is set here.
        ThingPluginResult response = new ThingPluginResult();
        response.data = result;
        return response;
    }

    /**
     * Multi-control version of checkSupportDoubleControl. It follows the same steps: one
     * synchronous boolean from the manager, wrapped in CheckSupportMultiControlResponse.result and
     * sent through h5Callback.
     */
    @WorkerThread
    public void checkSupportMultiControl(@NonNull CheckSupportMultiControlParams params,
                                         ITUNIChannelCallback<ThingPluginResult<CheckSupportMultiControlResponse>> h5Callback,
                                         ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        boolean result = AssociationControlManager.instance().checkSupportMultiControl(params.deviceId);
        CheckSupportMultiControlResponse response = new CheckSupportMultiControlResponse();
        response.result = result;
        TUNIResultUtil.sendSuccessData(h5Callback, response);
    }

    /**
     * Returns the multi-control support flag directly. As with the double-control Sync method, the
     * raw boolean is stored in data with no response bean around it.
     */
    @WorkerThread
    public ThingPluginResult checkSupportMultiControlSync(@NonNull CheckSupportMultiControlParams params) {
        boolean result = AssociationControlManager.instance().checkSupportMultiControl(params.deviceId);
        ThingPluginResult response = new ThingPluginResult();
        response.data = result;
        return response;
    }

    /**
     * Asks the manager which datapoints of one device can join multi-control with a target
     * device's datapoint in a given space. The reply is sent from inside the callback rather than
     * by this method, so it goes out whenever the manager invokes onSuccess or onFail.
     */
    @WorkerThread
    @Override
    public void getAvailableMultiControlDp(@NonNull GetAvailableMultiControlDpParams params,
                                           ITUNIChannelCallback<ThingPluginResult<GetAvailableMultiControlDpResponse>> h5Callback,
                                           ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // The four arguments are passed in the order deviceId, targetDeviceId, targetDpId,
        // spaceId. They must stay in the order the manager's parameters expect, because swapping
        // two ids of the same type would still compile.
        AssociationControlManager.instance().getAvailableMultiControlDp(params.deviceId,
                params.targetDeviceId,
                params.targetDpId,
                params.spaceId,
                new IDeviceControlCallback<MenuSwitchDetailBean>() {
                    @Override
                    public void onSuccess(MenuSwitchDetailBean result) {
                        GetAvailableMultiControlDpResponse response = new GetAvailableMultiControlDpResponse();
                        // ConvertHelper maps the SDK's MenuSwitchDetailBean into the plugin's own
                        // info type. This keeps SDK bean classes out of what is sent over the
                        // channel.
                        response.info = ConvertHelper.INSTANCE.toMultiControlDeviceDpsInfo(result);
                        TUNIResultUtil.sendSuccessData(h5Callback, response);
                    }

                    @Override
                    public void onFail(@Nullable String errorCode, @Nullable String errorMessage) {
                        // Every failure from the manager is reported as NETWORK_REQUEST_ERROR,
                        // whatever its real cause. The manager's own errorCode and errorMessage
                        // travel along with it. Both are marked @Nullable, so the page may receive
                        // either one empty.
                        TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.NETWORK_REQUEST_ERROR, errorCode, errorMessage);
                    }
                });
    }

    /**
     * Lists devices in a space that can be added as slaves to the given device's double-control
     * setup. The success path converts the SDK's DevLinkBean list into the plugin's device list.
     */
    @WorkerThread
    @Override
    public void getDoubleControlAvailableSlaveDevices(@NonNull GetDoubleControlAvailableSlaveDevicesParams params,
                                                      ITUNIChannelCallback<ThingPluginResult<GetDoubleControlAvailableSlaveDevicesResponse>> h5Callback,
                                                      ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AssociationControlManager.instance().getDoubleControlAvailableSlaveDevices(params.deviceId,
                params.spaceId, new IDeviceControlCallback<List<DevLinkBean>>() {
            @Override
            public void onSuccess(List<DevLinkBean> result) {
                GetDoubleControlAvailableSlaveDevicesResponse response = new GetDoubleControlAvailableSlaveDevicesResponse();
                // The converted list is assigned as returned by ConvertHelper. No defensive copy
                // is made here, unlike getMultiControlDevices.
                response.devices = ConvertHelper.INSTANCE.toDoubleControlDevices(result);
                TUNIResultUtil.sendSuccessData(h5Callback, response);
            }

            @Override
            public void onFail(@Nullable String errorCode, @Nullable String errorMessage) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.NETWORK_REQUEST_ERROR, errorCode, errorMessage);
            }
        });
    }

    /**
     * Fetches the datapoint pairings between one main device and one slave device. The ids come
     * from mainDeviceId and slaveDeviceId, not deviceId, so the page must fill both for the lookup
     * to target the right pair.
     */
    @WorkerThread
    @Override
    public void getDoubleControlDPRelation(@NonNull GetDoubleControlDPRelationParams params,
                                           ITUNIChannelCallback<ThingPluginResult<GetDoubleControlDPRelationResponse>> h5Callback,
                                           ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AssociationControlManager.instance().getDoubleControlDPRelation(params.mainDeviceId,
                params.slaveDeviceId,
                params.spaceId,
                new IDeviceControlCallback<DeviceDoubleControlDPRelationResp>() {
                    @Override
                    public void onSuccess(DeviceDoubleControlDPRelationResp result) {
                        GetDoubleControlDPRelationResponse response = new GetDoubleControlDPRelationResponse();
                        // The relation is converted from DeviceDoubleControlDPRelationResp into
                        // the plugin bean and stored under the relation field.
                        response.relation = ConvertHelper.INSTANCE.toDoubleControlDPRelation(result);
                        TUNIResultUtil.sendSuccessData(h5Callback, response);
                    }

                    @Override
                    public void onFail(@Nullable String errorCode, @Nullable String errorMessage) {
                        TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.NETWORK_REQUEST_ERROR, errorCode, errorMessage);
                    }
                });
    }

    /**
     * Reads the current double-control group of a device within a space. The converted group is
     * returned in the info field of the response.
     */
    @WorkerThread
    @Override
    public void getDoubleControlGroup(@NonNull GetDoubleControlGroupParams params,
                                      ITUNIChannelCallback<ThingPluginResult<GetDoubleControlGroupResponse>> h5Callback,
                                      ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AssociationControlManager.instance().getDoubleControlGroup(params.deviceId,
                params.spaceId,
                new IDeviceControlCallback<DeviceDoubleControlGroupResp>() {
                    @Override
                    public void onSuccess(DeviceDoubleControlGroupResp result) {
                        GetDoubleControlGroupResponse response = new GetDoubleControlGroupResponse();
                        response.info = ConvertHelper.INSTANCE.toDoubleControlGroup(result);
                        TUNIResultUtil.sendSuccessData(h5Callback, response);
                    }

                    @Override
                    public void onFail(@Nullable String errorCode, @Nullable String errorMessage) {
                        TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.NETWORK_REQUEST_ERROR, errorCode, errorMessage);
                    }
                });
    }

    /**
     * Requests per-datapoint info for a device in a space. The name suggests the info is
     * localized, but that is the manager's concern and is not checked here.
     */
    @WorkerThread
    public void getLocalizedDpInfo(@NonNull GetLocalizedDpInfoParams params,
                                   ITUNIChannelCallback<ThingPluginResult<GetLocalizedDpInfoResponse>> h5Callback,
                                   ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AssociationControlManager.instance().getLocalizedDpInfo(params.deviceId,
                params.spaceId,
                new IDeviceControlCallback<List<DeviceDpInfoBean>>() {
                    @Override
                    public void onSuccess(List<DeviceDpInfoBean> result) {
                        GetLocalizedDpInfoResponse response = new GetLocalizedDpInfoResponse();
                        response.infos = ConvertHelper.INSTANCE.toDoubleControlDPInfos(result);
                        TUNIResultUtil.sendSuccessData(h5Callback, response);
                    }

                    @Override
                    public void onFail(@Nullable String errorCode, @Nullable String errorMessage) {
                        TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.NETWORK_REQUEST_ERROR, errorCode, errorMessage);
                    }
                });
    }

    /**
     * Lists the devices taking part in multi-control for a device in a space. The converted list
     * is returned under the devices field.
     */
    @WorkerThread
    @Override
    public void getMultiControlDevices(@NonNull GetMultiControlDevicesParams params,
                                       ITUNIChannelCallback<ThingPluginResult<GetMultiControlDevicesResponse>> h5Callback,
                                       ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AssociationControlManager.instance().getMultiControlDevices(params.deviceId,
                params.spaceId,
                new IDeviceControlCallback<List<PanelLinkageDeviceBean>>() {
                    @Override
                    public void onSuccess(List<PanelLinkageDeviceBean> result) {
                        GetMultiControlDevicesResponse response = new GetMultiControlDevicesResponse();
                        // A new ArrayList is created and filled from the converter's result. This
                        // makes response.devices a separate mutable list, whatever list type
                        // toMultiControlDevices returns.
                        response.devices = new ArrayList<>();
                        response.devices.addAll(ConvertHelper.INSTANCE.toMultiControlDevices(result));
                        TUNIResultUtil.sendSuccessData(h5Callback, response);
                    }

                    @Override
                    public void onFail(@Nullable String errorCode, @Nullable String errorMessage) {
                        TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.NETWORK_REQUEST_ERROR, errorCode, errorMessage);
                    }
                });
    }

    /**
     * Unlike most calls here, this one passes only deviceId, with no spaceId. The manager receives
     * exactly one identifier plus the callback.
     */
    @WorkerThread
    public void getMultiControlDp(@NonNull GetMultiControlDpParams params,
                                  ITUNIChannelCallback<ThingPluginResult<GetMultiControlDpResponse>> h5Callback,
                                  ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AssociationControlManager.instance().getMultiControlDp(params.deviceId, new IDeviceControlCallback<List<DeviceMultiControlDpInfoResp>>() {
            @Override
            public void onSuccess(List<DeviceMultiControlDpInfoResp> result) {
                GetMultiControlDpResponse response = new GetMultiControlDpResponse();
                response.infos = new ArrayList<>();
                // As in getMultiControlDevices, the converted items are copied into a fresh
                // ArrayList owned by the response.
                response.infos.addAll(ConvertHelper.INSTANCE.toMultiControlDpInfos(result));
                TUNIResultUtil.sendSuccessData(h5Callback, response);
            }

            @Override
            public void onFail(String errorCode, String errorMessage) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.NETWORK_REQUEST_ERROR, errorCode, errorMessage);
            }
        });
    }

    /**
     * Fetches the multi-control group bound to one datapoint (dpId) of a device. Here
     * ConvertHelper builds the whole response object rather than filling one field of a response
     * created locally.
     */
    @WorkerThread
    @Override
    public void getMultiControlGroup(@NonNull GetMultiControlGroupParams params,
                                     ITUNIChannelCallback<ThingPluginResult<GetMultiControlGroupResponse>> h5Callback,
                                     ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AssociationControlManager.instance().getMultiControlGroup(params.deviceId,
                params.dpId,
                new IDeviceControlCallback<PanelMultiGroupLinkBean>() {

                    @Override
                    public void onSuccess(PanelMultiGroupLinkBean result) {
                        // The response is whatever the converter returns, so any response fields
                        // must be filled inside toGetMultiControlGroupResponse.
                        GetMultiControlGroupResponse response = ConvertHelper.INSTANCE.toGetMultiControlGroupResponse(result);
                        TUNIResultUtil.sendSuccessData(h5Callback, response);
                    }

                    @Override
                    public void onFail(@Nullable String errorCode, @Nullable String errorMessage) {
                        TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.NETWORK_REQUEST_ERROR, errorCode, errorMessage);
                    }
                });
    }

    /**
     * Removes a device from double control within a space. IDeviceControlNonCallback gives no
     * result bean, so success is signalled with sendSuccess and carries no data.
     */
    @WorkerThread
    @Override
    public void removeDoubleControlSlaveDevice(@NonNull RemoveDoubleControlSlaveDeviceParams params,
                                               ITUNIChannelCallback<ThingPluginResult> h5Callback,
                                               ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AssociationControlManager.instance().removeDoubleControlSlaveDevice(params.deviceId,
                params.spaceId,
                new IDeviceControlNonCallback() {
                    @Override
                    public void onSuccess() {
                        TUNIResultUtil.sendSuccess(h5Callback);
                    }

                    @Override
                    public void onFail(@Nullable String errorCode, @Nullable String errorMessage) {
                        TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.NETWORK_REQUEST_ERROR, errorCode, errorMessage);
                    }
                });
    }

    /**
     * Sets the slave devices of a main device's double-control group in one call by passing the
     * whole slaveDeviceIds collection. Success carries no data, matching
     * removeDoubleControlSlaveDevice.
     */
    @WorkerThread
    @Override
    public void updateDoubleControl(@NonNull UpdateDoubleControlParams params,
                                    ITUNIChannelCallback<ThingPluginResult> h5Callback,
                                    ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Arguments go in the order main device, slave ids, space. The manager receives the
        // params' own slaveDeviceIds object as passed in.
        AssociationControlManager.instance().updateDoubleControl(params.mainDeviceId,
                params.slaveDeviceIds,
                params.spaceId,
                new IDeviceControlNonCallback() {
                    @Override
                    public void onSuccess() {
                        TUNIResultUtil.sendSuccess(h5Callback);
                    }

                    @Override
                    public void onFail(@Nullable String errorCode, @Nullable String errorMessage) {
                        TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.NETWORK_REQUEST_ERROR, errorCode, errorMessage);
                    }
                });
    }

    /**
     * Saves datapoint pairings between one main and one slave device. The relations are passed to
     * the manager exactly as they arrived in params, without conversion, unlike the deviceDps in
     * updateMultiControlGroup.
     */
    @WorkerThread
    @Override
    public void updateDoubleControlDpRelation(@NonNull UpdateDoubleControlDpRelationParams params,
                                              ITUNIChannelCallback<ThingPluginResult> h5Callback,
                                              ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AssociationControlManager.instance().updateDoubleControlDpRelation(params.mainDeviceId,
                params.slaveDeviceId,
                params.relations,
                params.spaceId,
                new IDeviceControlNonCallback() {
                    @Override
                    public void onSuccess() {
                        TUNIResultUtil.sendSuccess(h5Callback);
                    }

                    @Override
                    public void onFail(@Nullable String errorCode, @Nullable String errorMessage) {
                        TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.NETWORK_REQUEST_ERROR, errorCode, errorMessage);
                    }
                });
    }

    /**
     * Renames and re-populates a multi-control group. The group id, new name, space and the device
     * datapoints to include are sent in one request. The saved group comes back as a
     * GroupMultiExprBean and is converted for the page.
     */
    @WorkerThread
    @Override
    public void updateMultiControlGroup(@NonNull UpdateMultiControlGroupParams params,
                                        ITUNIChannelCallback<ThingPluginResult<UpdateMultiControlGroupResponse>> h5Callback,
                                        ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AssociationControlManager.instance().updateMultiControlGroup(params.multiControlGroupId,
                params.name,
                params.spaceId,
                ConvertHelper.INSTANCE.toDeviceDpParamsReqs(params.deviceDps),
                new IDeviceControlCallback<GroupMultiExprBean>() {
                    @Override
                    public void onSuccess(GroupMultiExprBean result) {
                        UpdateMultiControlGroupResponse response = new UpdateMultiControlGroupResponse();
                        // The saved group returned by the manager is converted with
                        // toMultiControlGroup and placed in the result field.
                        response.result = ConvertHelper.INSTANCE.toMultiControlGroup(result);
                        TUNIResultUtil.sendSuccessData(h5Callback, response);
                    }

                    @Override
                    public void onFail(@Nullable String errorCode, @Nullable String errorMessage) {
                        TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.NETWORK_REQUEST_ERROR, errorCode, errorMessage);
                    }
                });
    }

    /**
     * Turns a multi-control group on or off by id, using the enable flag. The manager's Boolean
     * answer is passed to the page without change.
     */
    @WorkerThread
    @Override
    public void updateMultiControlGroupStatus(@NonNull UpdateMultiControlGroupStatusParams params,
                                              ITUNIChannelCallback<ThingPluginResult<UpdateMultiControlGroupStatusResponse>> h5Callback,
                                              ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AssociationControlManager.instance().updateMultiControlGroupStatus(params.multiControlGroupId,
                params.enable,
                new IDeviceControlCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        UpdateMultiControlGroupStatusResponse response = new UpdateMultiControlGroupStatusResponse();
                        // The Boolean from onSuccess is copied straight into response.result. The
                        // page sees exactly what the manager reported, not the requested enable
                        // value.
                        response.result = result;
                        TUNIResultUtil.sendSuccessData(h5Callback, response);
                    }

                    @Override
                    public void onFail(@Nullable String errorCode, @Nullable String errorMessage) {
                        TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.NETWORK_REQUEST_ERROR, errorCode, errorMessage);
                    }
                });
    }
}

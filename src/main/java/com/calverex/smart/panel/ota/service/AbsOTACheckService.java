/*
 * Abstract micro service for OTA checks on one device. Implementations start a check, run a check
 * that reports through an IOTACheckResult, and show the upgrade dialog with or without back-button
 * support. They can also switch checking on or off per device, and fetch upgrade status and
 * upgrade info asynchronously.
 */
package com.calverex.smart.panel.ota.service;

import android.content.Context;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.panel.ota.api.IOTACheckResult;
import com.calverex.smart.panel.ota.enums.HomeUpgradeStatus;
import com.calverex.smart.panel.ota.listener.IUpdateInfoCallBack;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.util.List;
import java.util.Map;

/**
 * ota check service
 */
public abstract class AbsOTACheckService extends MicroService {

    public abstract void startCheck(Context context, String devId);

    /** show upgrade dialog
     *
     * @param context  context
     * @param devId  device id
     * @param ipOTACheckResult callback event
     * @param isDialogBackSupport  dialog back support flag
     */
    public abstract void showUpgradeDialog(Context context, String devId, IOTACheckResult ipOTACheckResult, boolean isDialogBackSupport);

    public abstract void checkUpgrade(Context context, String devId, IOTACheckResult ipOTACheckResult);

    public abstract void setCheckEnabled(Context context, String devId, boolean enabled);

    /**
     * Takes a plain id rather than a devId, and reports the home firmware state as a
     * HomeUpgradeStatus constant.
     */
    public abstract void getUpgradeStatus(String id, IThingDataCallback<HomeUpgradeStatus> callback);

    /**
     * extraParams carries additional request parameters alongside the device id; the list of
     * upgrade beans arrives through IUpdateInfoCallBack rather than IThingDataCallback.
     */
    public abstract void getUpgradeInfo(String devId, Map<String, String> extraParams, IUpdateInfoCallBack<List<UpgradeInfoBean>> callback);

}

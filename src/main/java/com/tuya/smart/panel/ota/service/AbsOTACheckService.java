/*
 * Declares, without implementing, an OTA check microservice keyed by device id: start a check,
 * fetch upgrade info through an ITuyaDataCallback, handle results or show an upgrade dialog
 * through an IOTACheckResult, and mark a device upgrading.
 */
package com.tuya.smart.panel.ota.service;

import android.content.Context;

import com.calverex.smart.panel.ota.api.IOTACheckResult;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import com.calverex.smart.api.service.MicroService;
import unnamed.UpgradeInfoResult;

/**
 * @description OTA 检测服务
 */
public abstract class AbsOTACheckService extends MicroService {
    public abstract void startCheck(Context activityContext, String devId);

    public abstract void showUpgradeDialog(Context activityContext, String devId, IOTACheckResult dataCallback, boolean isNewMsg);

    public abstract void handleCheckResult(Context context, String devId, IOTACheckResult dataCallback);
    public abstract void setUpgradeStatus(Context ctx, String devId, boolean upgrading);
    public abstract void requestUpgradeInfo(String devId, ITuyaDataCallback<UpgradeInfoResult> result);
}

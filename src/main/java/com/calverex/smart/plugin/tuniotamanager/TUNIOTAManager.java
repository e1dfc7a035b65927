/*
 * Exposes OTA firmware operations to plugin callers: it reports whether a device has a pending or
 * running upgrade, starts the upgrade flow, and forwards OTA completion events. Each request
 * checks the context first, then the device id, and resolves services lazily from MicroContext
 * into fields; the first failure sends an error callback and ends the call. checkOTAUpgradeStatus
 * and otaStatus share one flow and differ only in response type. The instance registers on the SDK
 * event bus in its constructor and unregisters in onContainerDestroy; OTAResultEvent arrives in
 * onEvent and is reposted as "TUNIOTAManager.onOtaCompleted".
 */
package com.calverex.smart.plugin.tuniotamanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.modular.annotation.ThingRequireApi;
import com.calverex.smart.panel.ota.OTAResultEvent;
import com.calverex.smart.panel.ota.api.IOTACheckResult;
import com.calverex.smart.panel.ota.enums.OTACheckStatusEnum;
import com.calverex.smart.panel.ota.service.AbsOTACheckService;
import com.calverex.smart.panel.ota.service.AbsOtaCallerService;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniotamanager.bean.CheckOTAUpgradeStatusParams;
import com.calverex.smart.plugin.tuniotamanager.bean.CheckOTAUpgradeStatusResponse;
import com.calverex.smart.plugin.tuniotamanager.bean.OpenOTAUpgradeParams;
import com.calverex.smart.plugin.tuniotamanager.bean.OtaCompletedParams;
import com.calverex.smart.plugin.tuniotamanager.bean.OtaStatusResponse;
import com.calverex.smart.sdk.ThingBaseSdk;

import java.util.List;

@ThingRequireApi
public class TUNIOTAManager extends ThingBaseUniPlugin implements ITUNIOTAManagerSpec {

    /**
     * Resolved by checkOTACheckServiceWithFailCB; if lookup fails it stays null and is looked up
     * again on the next request.
     */
    private AbsOTACheckService otaCheckService;

    /**
     * Resolved by checkOtaCallerServiceWithFailCB, with the same retry-on-null behaviour as
     * otaCheckService.
     */
    private AbsOtaCallerService otaCallerService;

    private static final String TAG = "TUNIOTAManager";

    public TUNIOTAManager(TUNIContext uniContext) {
        super(uniContext);
        // Registration lets onEvent receive OTAResultEvent; it must be paired with the unregister
        // in onContainerDestroy.
        ThingBaseSdk.getEventBus().register(this);
    }

    /**
     * Returns true when the id is unusable, and the error has already been sent: an empty id gives
     * DEVICE_ID_INVALID, and an id missing from the device cache gives DEVICE_MODEL_NULL.
     */
    private boolean checkDeviceID(@NonNull String deviceId, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (TextUtils.isEmpty(deviceId)) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return true;
        }
        if (BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(deviceId) == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL);
            return true;
        }
        return false;
    }

    /**
     * Unlike checkDeviceID, returns true on success; on failure it logs and sends
     * UNDEFINED_SERVICE_ERROR with the service name.
     */
    private boolean checkOTACheckServiceWithFailCB(ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (otaCheckService == null) {
            otaCheckService = (AbsOTACheckService) MicroContext.getService(AbsOTACheckService.class.getName());
        }

        if (otaCheckService == null) {
            L.w(TAG, "AbsOTACheckService not found");
            TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "AbsOTACheckService not found");
            return false;
        }
        return true;
    }

    /**
     * Same contract as checkOTACheckServiceWithFailCB, for the caller service.
     */
    private boolean checkOtaCallerServiceWithFailCB(ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (otaCallerService == null) {
            otaCallerService = (AbsOtaCallerService) MicroContext.getService(AbsOtaCallerService.class.getName());
        }

        if (otaCallerService == null) {
            L.w(TAG, "AbsOtaCallerService not found");
            TUNIResultUtil.sendPluginErrorWithMsg(errorCallback, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "AbsOtaCallerService not found");
            return false;
        }
        return true;
    }

    /**
     * Checks run in order: context, device id, caller service, support; the check service is
     * needed only for supported devices.
     */
    public void checkOTAUpgradeStatus(@NonNull CheckOTAUpgradeStatusParams params, ITUNIChannelCallback<ThingPluginResult<CheckOTAUpgradeStatusResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (getContext() == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.CONTEXT_IS_INVALID);
            return;
        }
        if (checkDeviceID(params.deviceId, errorCallback)) {
            return;
        }

        if (!checkOtaCallerServiceWithFailCB(errorCallback)) {
            return;
        }

        // Unsupported devices get status 0 right away, so a missing check service is never an
        // error for them.
        if (!otaCallerService.isOtaSupported(params.deviceId)) {
            CheckOTAUpgradeStatusResponse response = new CheckOTAUpgradeStatusResponse();
            response.status = 0;
            TUNIResultUtil.sendSuccessData(successCallback, response);
            return;
        }

        if (!checkOTACheckServiceWithFailCB(errorCallback)) {
            return;
        }


        // The answer arrives asynchronously through the callback; only the upgrade list decides
        // the status, and the enum is not read.
        otaCheckService.checkUpgrade(getContext(), params.deviceId, new IOTACheckResult() {
            @Override
            public void onUpgradeInfoReceived(List<UpgradeInfoBean> upgradeInfoBeans, OTACheckStatusEnum otaCheckStatusEnum) {
                CheckOTAUpgradeStatusResponse response = new CheckOTAUpgradeStatusResponse();
                response.status = checkOTAUpgradeStatus(upgradeInfoBeans);
                TUNIResultUtil.sendSuccessData(successCallback, response);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // Passes the service's own error code and message through under a common plugin
                // error.
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.DEVICEKIT_CHECK_OTA_UPGRADE_STATUS_ERROR, errorCode, errorMessage);
            }
        });
    }

    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        ThingBaseSdk.getEventBus().unregister(this);
    }

    /**
     * A null event still produces a post, carrying params with default fields.
     */
    public void onEvent(OTAResultEvent event) {
        OtaCompletedParams params = new OtaCompletedParams();
        if (event != null) {
            params.deviceId = event.getDeviceId();
            params.result = event.getResult();
        }
        onOtaCompleted(params);
    }

    /**
     * Posted only while a uni context exists.
     */
    public void onOtaCompleted(OtaCompletedParams params) {
        if (getUniContext() != null) {
            TUNIEventBus.postData(getUniContext(), "TUNIOTAManager.onOtaCompleted", params);
        }
    }

    /**
     * Success is sent as soon as startOta returns, not when the upgrade ends; completion is
     * reported separately through onOtaCompleted.
     */
    public void openOTAUpgrade(@NonNull OpenOTAUpgradeParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (getContext() == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.CONTEXT_IS_INVALID);
            return;
        }
        if (checkDeviceID(params.deviceId, errorCallback)) {
            return;
        }
        if (!checkOtaCallerServiceWithFailCB(errorCallback)) {
            return;
        }

        otaCallerService.startOta(getContext(), params.deviceId, false);
        TUNIResultUtil.sendSuccess(successCallback);
    }

    /**
     * Same flow as checkOTAUpgradeStatus, but the status is wrapped in OtaStatusResponse.
     */
    public void otaStatus(@NonNull CheckOTAUpgradeStatusParams params, ITUNIChannelCallback<ThingPluginResult<OtaStatusResponse>> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (getContext() == null) {
            TUNIResultUtil.sendPluginError(errorCallback, TUNIPluginError.CONTEXT_IS_INVALID);
            return;
        }
        if (checkDeviceID(params.deviceId, errorCallback)) {
            return;
        }
        if (!checkOtaCallerServiceWithFailCB(errorCallback)) {
            return;
        }

        if (!otaCallerService.isOtaSupported(params.deviceId)) {
            OtaStatusResponse response = new OtaStatusResponse();
            response.status = 0;
            TUNIResultUtil.sendSuccessData(successCallback, response);
            return;
        }

        if (!checkOTACheckServiceWithFailCB(errorCallback)) {
            return;
        }

        otaCheckService.checkUpgrade(getContext(), params.deviceId, new IOTACheckResult() {
            @Override
            public void onUpgradeInfoReceived(List<UpgradeInfoBean> upgradeInfoBeans, OTACheckStatusEnum otaCheckStatusEnum) {
                OtaStatusResponse response = new OtaStatusResponse();
                response.status = checkOTAUpgradeStatus(upgradeInfoBeans);
                TUNIResultUtil.sendSuccessData(successCallback, response);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                TUNIResultUtil.sendPluginErrorExt(errorCallback, TUNIPluginError.DEVICEKIT_CHECK_OTA_UPGRADE_STATUS_ERROR, errorCode, errorMessage);
            }
        });
    }

    /**
     * Only acknowledges the call; completion events already flow through the constructor's event
     * bus registration, whether or not this is called.
     */
    public void registerOTACompleted(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        TUNIResultUtil.sendSuccess(successCallback);
    }

    /**
     * Scans in list order, skips null entries, and returns on the first status of 2 or 5 (gives 2)
     * or 1 (gives 1). A null or empty list gives 0. Example: statuses [1, 5] give 1 because the
     * first bean returns before the second is read, while [0, 5] give 2.
     */
    private int checkOTAUpgradeStatus(List<UpgradeInfoBean> upgradeInfoBeans) {
        if (upgradeInfoBeans == null || upgradeInfoBeans.size() == 0) {
            return 0;
        }
        for (UpgradeInfoBean bean : upgradeInfoBeans) {
            if (bean == null) {
                continue;
            }
            if (bean.getUpgradeStatus() == 2
                    || bean.getUpgradeStatus() == 5) {
                return 2;
            }
            if (bean.getUpgradeStatus() == 1) {
                return 1;
            }
        }
        return 0;
    }
}

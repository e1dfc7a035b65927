/*
 * Checks a device's firmware upgrade state and sends the user to the upgrade page. startCheck goes
 * through checkFirmwareVersion to showUpgradeDialog. checkUpgrade shows a loading indicator, then
 * loadUpgradeInfo asks the device's OTA logic plugin for its upgrade list, and UpgradeInfoCallback
 * turns that list into an OTACheckStatusEnum for the caller. The loading indicator is shared
 * state: each path that shows it must also hide it. getUpgradeStatus keeps the last known "has new
 * version" flag in preferences so that a NOT_READY answer can still be reported.
 */
package com.calverex.smart.panel.newota;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.panel.ota.api.IOTACheckResult;
import com.calverex.smart.panel.ota.api.IOtaLogicPlugin;
import com.calverex.smart.panel.ota.api.IOtaUseCase;
import com.calverex.smart.panel.ota.service.AbsOTACheckService;
import com.calverex.smart.panel.ota.enums.HomeUpgradeStatus;
import com.calverex.smart.panel.ota.enums.OTACheckStatusEnum;
import com.calverex.smart.panel.ota.listener.IUpdateInfoCallBack;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.List;
import java.util.Map;

import unnamed.DeviceUpgradeChecker;
import unnamed.GeneralStringResources;
import com.calverex.smart.uispecs.component.ProgressUtils;
import unnamed.OtaServiceManager;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.router.UrlBuilder;
import unnamed.UpgradeDialogManager;
import unnamed.UpgradeStatusChecker;

public class OTACheckService extends AbsOTACheckService {

    public static final String TAG = OTACheckService.class.getSimpleName();

    @Override
    public void startCheck(Context context, String devId) {
        // No result listener is passed, so this entry point reports no outcome to its caller.
        checkFirmwareVersion(context, devId, null);
    }

    /**
     * 检测固件版本号，并在有升级信息时弹窗提示
     */
    public void checkFirmwareVersion(final Context context, final String devId, final IOTACheckResult iotaCheckResult) {
        // isNight is fixed to false on this path.
        showUpgradeDialog(context, devId, iotaCheckResult, false);
    }

    @Override
    public void showUpgradeDialog(Context context, final String devId, final IOTACheckResult check, final boolean isNight) {
        // When canCheckUpgrade is false the method returns silently, so no dialog is shown and no
        // callback fires.
        if (!DeviceUpgradeChecker.canCheckUpgrade(devId)) return;

        UpgradeDialogManager.getInstance().showUpgradeDialog(context, devId, check, isNight);

    }

    @Override
    public void checkUpgrade(Context context, final String devId, IOTACheckResult iotaCheckResult) {
        if (!DeviceUpgradeChecker.canCheckUpgrade(devId)) return;

        // loadUpgradeInfo hides this indicator on each of its paths: when the device is missing,
        // when there is no use case, and in prepareResult once the query answers.
        ProgressUtils.showLoadingMessage(context, context.getString(GeneralStringResources.loading));
        loadUpgradeInfo(devId, iotaCheckResult);
    }


    /**
     * Queries the device's upgrade info, then opens the upgrade page (no caller in the built code).
     */
    public void setUpgradeStatus(final Context context, final String devId, final boolean isNight) {
        if (!DeviceUpgradeChecker.canCheckUpgrade(devId)) return;

        // This indicator must be hidden on every exit below: no use case, no plugin, success and
        // error.
        ProgressUtils.showLoading(context);
        IOtaUseCase mOTAUpgradeManager = OtaServiceManager.getInstance().getOtaUseCase();
        // Hides the loading indicator and returns when no OTA use case is available.
        if (mOTAUpgradeManager==null) {
            ProgressUtils.hideLoading();
            return;
        }
        IOtaLogicPlugin iotaManager = mOTAUpgradeManager.getLogicPlugin(devId);
        // With no logic plugin for this device the loading indicator is also hidden.
        if (iotaManager != null) {
            iotaManager.getUpgradeInfoList(new IThingDataCallback<List<UpgradeInfoBean>>() {
                              @Override
                              public void onSuccess(List<UpgradeInfoBean> upgradeDetailList) {
                                  // The returned list is not inspected; a successful query alone
                                  // opens the upgrade page.
                                  ProgressUtils.hideLoading();
                                  goFirmwareUpgrade(context, devId, isNight);
                              }

                              @Override
                              public void onError(String errorCode, String errorMsg) {
                                  // This cast requires the context to be an Activity, otherwise it
                                  // throws ClassCastException. A finishing activity gets no
                                  // dialog, but loading is still hidden.
                                  if (!((Activity) context).isFinishing()) {
                                      // The empty listener makes the dialog a plain
                                      // acknowledgement with no follow-up action.
                                      FamilyDialogUtils.ConfirmListener confirmListener = new FamilyDialogUtils.ConfirmListener() {
                                          @Override
                                          public void onConfirmClick() {
                                          }
                                      };
                                      FamilyDialogUtils.showConfirmDialog(context, "",
                                              errorMsg, confirmListener);
                                  }
                                  ProgressUtils.hideLoading();
                              }
                          }
            );
        } else {
            ProgressUtils.hideLoading();
        }
    }

    public final void loadUpgradeInfo(final String devId, final IOTACheckResult iotaCheckListener) {
        // A device missing from the cache ends the check without calling the listener at all, not
        // even onError.
        if (getDeviceBean(devId) == null) {
            ProgressUtils.hideLoading();
            return;
        }
        IOtaUseCase mOTAUpgradeManager = OtaServiceManager.getInstance().getOtaUseCase();
        if (mOTAUpgradeManager==null) {
            ProgressUtils.hideLoading();
            return;
        }
        // The OTA use case answers a logic plugin for every device (OtaUseCase.getLogicPlugin), so
        // it is used without a null check.
        IOtaLogicPlugin iotaManager = mOTAUpgradeManager.getLogicPlugin(devId);
        iotaManager.getUpgradeInfoList(new UpgradeInfoCallback(iotaCheckListener) {
            @Override
            public void prepareResult() {
                // The IllegalArgumentException from hiding the loading indicator is swallowed, so
                // UpgradeInfoCallback still goes on to deliver the mapped result.
                try {
                    ProgressUtils.hideLoading();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }

            }
        });
    }


    public final void goFirmwareUpgrade(final Context context, final String devId, final boolean isNight) {

        Bundle bundle = new Bundle();
        bundle.putString("devId", devId);
        bundle.putBoolean("isNight", isNight);
        // The "update_firmware" path is what OtaModuleApp.route maps to
        // FirmwareUpgradeDetailsActivity, with this bundle's devId and isNight.
        UrlBuilder request = new UrlBuilder(context, "update_firmware");
        request.putExtras(bundle);
        UrlRouter.execute(request);

    }


    /**
     * The device as the app's device cache holds it (null when it is not there); the older SDK's
     * device plug-in that was asked before is registered by no built class.
     */
    public final DeviceBean getDeviceBean(String devId) {
        return BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
    }


    /**
     * Hides loading through prepareResult before anything else, then maps the list to a
     * OTACheckStatusEnum.
     */
    public abstract static class UpgradeInfoCallback implements IThingDataCallback<List<UpgradeInfoBean>> {

        /**
         * This may be null. In that case only prepareResult runs and the outcome is dropped.
         */
        public final IOTACheckResult result;

        public UpgradeInfoCallback(IOTACheckResult result) {
            this.result = result;
        }


        public abstract void prepareResult();

        @Override
        public void onSuccess(List<UpgradeInfoBean> upgradeDetailList) {
            // prepareResult runs before the null check, so loading is hidden even when nobody
            // listens.
            prepareResult();
            if (result == null) {
                return;
            }

            // The order of these checks decides ties. A list that is all latest is reported as
            // NO_NEW_VERSION even if needsWaking would also hold, and READY is only the fallback.
            if (UpgradeStatusChecker.isAllLatest(upgradeDetailList)) {
                result.onUpgradeInfoReceived(upgradeDetailList, OTACheckStatusEnum.NO_NEW_VERSION);
            } else if (UpgradeStatusChecker.needsWaking(upgradeDetailList)) {
                result.onUpgradeInfoReceived(upgradeDetailList, OTACheckStatusEnum.WAIT_FOR_WAKING);
            } else {
                result.onUpgradeInfoReceived(upgradeDetailList, OTACheckStatusEnum.READY);
            }

        }

        @Override
        public void onError(String errorCode, String errorMsg) {
            // The error path also calls prepareResult first, so loading is hidden whether the
            // query succeeds or fails.
            prepareResult();
            if (result != null) {
                result.onError(errorCode, errorMsg);
            }
        }
    }


    @Override
    public void getUpgradeStatus(final String devId, final IThingDataCallback<HomeUpgradeStatus> callback) {
        IOtaUseCase mOTAUpgradeManager = OtaServiceManager.getInstance().getOtaUseCase();
        // Without a use case the callback is never invoked.
        if (mOTAUpgradeManager==null)return;
        mOTAUpgradeManager.checkUpgradeStatus(devId, new IThingDataCallback<HomeUpgradeStatus>() {
            @Override
            public void onSuccess(HomeUpgradeStatus upgradeStatus) {
                // A definite status overwrites the cached flag. It is stored as true only for
                // NEW_VERSION, so ALREADY_LATEST stores false.
                if (upgradeStatus != HomeUpgradeStatus.NOT_READY) {
                    PreferencesUtil.set("home_dev_has_new_version", upgradeStatus == HomeUpgradeStatus.NEW_VERSION);
                    if (null != callback) {
                        callback.onSuccess(upgradeStatus);
                    }
                } else {
                    // On NOT_READY the last stored flag is used, defaulting to false. For example,
                    // an earlier NEW_VERSION answer followed by NOT_READY still reports
                    // NEW_VERSION, while a device never checked reports ALREADY_LATEST.
                    boolean hasNewVersion = PreferencesUtil.getBoolean("home_dev_has_new_version", false);
                    if (null != callback)
                        callback.onSuccess(hasNewVersion ? HomeUpgradeStatus.NEW_VERSION : HomeUpgradeStatus.ALREADY_LATEST);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (null != callback) callback.onError(errorCode, errorMessage);
            }
        });
    }

    /** The device's automatic upgrade, through its OTA logic. */
    @Override
    public void setCheckEnabled(Context context, String devId, boolean enabled) {
        // With no use case or no logic plugin, the setting is silently not applied.
        IOtaUseCase otaUseCase = OtaServiceManager.getInstance().getOtaUseCase();
        if (otaUseCase == null) return;
        IOtaLogicPlugin logic = otaUseCase.getLogicPlugin(devId);
        if (logic != null) {
            logic.setAutoUpgrade(enabled);
        }
    }

    /** IUpdateInfoCallBack declares no member to answer through, and no file calls this. */
    @Override
    public void getUpgradeInfo(String devId, Map<String, String> extraParams, IUpdateInfoCallBack<List<UpgradeInfoBean>> callback) {
    }

}

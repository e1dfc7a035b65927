/*
 * Static helpers that fetch a device's OTA upgrade info and then open the upgrade page, report a
 * CheckStatusEnum to an ICheckResult, or show a prompt that new firmware is available. The check
 * overloads show a loading indicator, request the info through an OtaNormalModel and destroy the
 * model after either callback. autoCheck first needs a cached DeviceBean with upgrade modes and an
 * available IOtaUseCase. It then sorts the result into in progress or waiting, new version, or
 * latest version. autoCheck keeps its prompt in the static dialog field and calls onDestroy to
 * dismiss the previous prompt before storing a new one; handleUpdating closes that prompt when the
 * status listener reports type 3.
 */
package com.tuya.smart.panel.newota.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.tuya.smart.panel.newota.view.IUpdateInfoParse;
import com.calverex.smart.panel.ota.api.IOtaUseCase;
import com.calverex.smart.panel.ota.listener.IOtaStatusListener;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.List;

import unnamed.FirmwareStringResources;
import unnamed.GeneralStringResources;
import com.calverex.smart.uispecs.component.ProgressUtils;
import unnamed.OtaNavigator;
import unnamed.OtaNormalModel;
import unnamed.OtaServiceManager;
import unnamed.UpgradeStatusChecker;

public final class OTABaseCheckManager {
    /**
     * onSuccess can receive a null list, which happens with NEW_VERSION_DIALOG from the prompt's
     * confirm button.
     */
    public interface ICheckResult {
        void onSuccess(List<UpgradeInfoBean> list, CheckStatusEnum checkStatusEnum);
        void onError(String errorCode, String errorMsg);
    }

    /**
     * Each constant carries an int type that to maps back to the constant. setType changes that
     * value on the shared constant for every user of the enum, and to then matches the new value.
     */
    public enum CheckStatusEnum {
        NO_NEW_VERSION(1),//没有最新的版本
        READY(2),//准备升级
        UPDATING(3),//正在升级
        NEW_VERSION_DIALOG(4);//有最新版本对话框显示

        private int type;

        CheckStatusEnum(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }


        /**
         * Returns the first constant whose type matches, for example 3 gives UPDATING, and returns
         * null when no constant matches, for example 0.
         */
        public static CheckStatusEnum to(int type) {
            for (CheckStatusEnum checkStatusEnum : values()) {
                if (checkStatusEnum.type == type) {
                    return checkStatusEnum;
                }
            }
            return null;
        }
    }

    /**
     * Holds the prompt that autoCheck shows; onDestroy dismisses it and clears the field.
     */
    private static Dialog dialog = null;

    private OTABaseCheckManager() {
    }

    public static void check(Context mContext, String devId) {
        check(mContext, devId, false);
    }

    /**
     * Success opens the upgrade page whatever the list contains. The error path casts the context
     * to Activity, so the context must be an Activity, and it shows the message only when that
     * activity is not finishing.
     */
    public static void check(Context mContext, String mDevId, boolean isNight) {
        ProgressUtils.showLoading(mContext);
        final OtaNormalModel model = new OtaNormalModel(mContext, mDevId);
        model.requestUpgradeInfo(new IUpdateInfoParse() {
            @Override
            public void onReceivedInfo(List<UpgradeInfoBean> upgradeInfoBeanList) {
                ProgressUtils.hideLoading();
                OtaNavigator.openUpgradePage(mContext, mDevId, isNight);
                model.onDestroy();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (!((Activity) mContext).isFinishing()) {
                    FamilyDialogUtils.showConfirmDialog(mContext, "",
                            errorMsg, new FamilyDialogUtils.ConfirmListener() {
                                             @Override
                                             public void onConfirmClick() {
                                             }
                                         }
                    );
                }
                ProgressUtils.hideLoading();
                model.onDestroy();
            }
        });
    }

    /**
     * A list that isLatestVersion accepts is reported as NO_NEW_VERSION, and anything else as
     * READY. The callback may be null. On an error the message dialog is shown and the error is
     * also passed to the callback.
     */
    public static void check(Context mContext, String devId, ICheckResult iResultCallback) {
        ProgressUtils.showLoadingWithMessage(mContext, mContext.getString(GeneralStringResources.loading));
        final OtaNormalModel model = new OtaNormalModel(mContext, devId);
        model.requestUpgradeInfo(new IUpdateInfoParse() {
            @Override
            public void onReceivedInfo(List<UpgradeInfoBean> upgradeInfoBeanList) {
                ProgressUtils.hideLoading();
                if (UpgradeStatusChecker.isLatestVersion(upgradeInfoBeanList)) {
                    if (iResultCallback != null) {
                        iResultCallback.onSuccess(upgradeInfoBeanList, CheckStatusEnum.NO_NEW_VERSION);
                    }
                } else {
                    if (iResultCallback != null) {
                        iResultCallback.onSuccess(upgradeInfoBeanList, CheckStatusEnum.READY);
                    }
                }
                model.onDestroy();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (!((Activity) mContext).isFinishing()) {
                    FamilyDialogUtils.showConfirmDialog(mContext, "",
                            errorMsg, new FamilyDialogUtils.ConfirmListener() {
                                             @Override
                                             public void onConfirmClick() {
                                             }
                                         }
                    );
                }
                ProgressUtils.hideLoading();
                if (iResultCallback != null) {
                    iResultCallback.onError(errorCode, errorMsg);
                }
                model.onDestroy();
            }
        });
    }

    public static void autoCheck(Context mContext, String devId) {
        autoCheck(mContext, devId, null);
    }

    public static void autoCheck(Context mContext, String devId, ICheckResult iResultCallback) {
        autoCheck(mContext, devId, iResultCallback, false);
    }

    /**
     * Returns without calling the callback when the device is not cached, when it has no upgrade
     * modes, or when no OTA use case is available.
     */
    public static void autoCheck(Context mContext, String devId, final ICheckResult iResultCallback, final boolean isNightTheme) {
        final DeviceBean deviceBean = getDeviceBean(devId);
        if (deviceBean == null) {
            return;
        }
        if (deviceBean.getOtaUpgradeModes() == null || deviceBean.getOtaUpgradeModes().isEmpty()) {
            return;
        }

        IOtaUseCase otaUseCase = OtaServiceManager. getInstance().getOtaUseCase();
        if (otaUseCase == null) {
            return;
        }
        otaUseCase.getLogicPlugin(devId).getUpgradeInfoList(new IThingDataCallback<List<UpgradeInfoBean>>() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> result) {

                // An upgrade in progress or waiting goes to the callback as UPDATING. With no
                // callback, the page is not opened when isControl holds and no force upgrade is
                // present. The page opens with night mode false here, whatever isNightTheme is.
                if (UpgradeStatusChecker.isUpgradeInProgress(result) ||
                        UpgradeStatusChecker.isWaitingUpgrade(result)) {

                    if (iResultCallback != null) {
                        iResultCallback.onSuccess(result, CheckStatusEnum.UPDATING);
                    } else {
                        if (isControl(result) && !isForceUpdate(result)) {
                            // 需手动控制且不需要强制升级. 走到这里的时候表示设备处于Update 的状态
                            return;
                        }
                        OtaNavigator.openUpgradePage(mContext, devId, false);
                    }
                    return;
                }


                // A new version that is neither a remind upgrade nor a prompt upgrade produces
                // nothing, not even a callback. The callback receives READY before the online
                // check. Only a path without a callback needs the device to be cloud-online.
                if (UpgradeStatusChecker.hasNewVersion(result)) {

                    if (!UpgradeStatusChecker.isRemindUpgrade(result) &&
                            !UpgradeStatusChecker.isPromptUpgrade(result)) {
                        return;
                    }

                    if (iResultCallback != null) {
                        iResultCallback.onSuccess(result, CheckStatusEnum.READY);
                        return;
                    }

                    if (!deviceBean.isCloudOnline()) {
                        return;
                    }

                    try {
                        if (!((Activity) mContext).isFinishing()) {
                            // Dismisses and clears any earlier prompt before the static field is
                            // replaced. Exceptions from this block, such as a failed Activity
                            // cast, are caught and only printed.
                            onDestroy();
                            dialog = getShowUpgradeInfoDialog(mContext, devId, result, null, isNightTheme);
                            handleUpdating(mContext, dialog, devId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (UpgradeStatusChecker.isLatestVersion(result)) {
                    if (iResultCallback != null) {
                        iResultCallback.onSuccess(result, CheckStatusEnum.NO_NEW_VERSION);
                    }
                }


            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (iResultCallback != null) {
                    iResultCallback.onError(errorCode, errorMessage);
                }
            }
        });
    }

    private static DeviceBean getDeviceBean(String devId) {
        // the app's device cache, as OtaCallerService reads it (the older SDK's device plugin is not built)
        return BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
    }

    /**
     * Returns false as soon as any entry has upgrade status 2 with control type 0, and true
     * otherwise, including for an empty list. For example, a single entry with status 2 and
     * control type 1 gives true.
     */
    public static boolean isControl(List<UpgradeInfoBean> result) {
        for (UpgradeInfoBean infoBean : result) {
            if (infoBean.getUpgradeStatus() == 2
                    && infoBean.getControlType() == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when at least one entry is a force upgrade; an empty list gives false.
     */
    public static boolean isForceUpdate(List<UpgradeInfoBean> result) {
        for (UpgradeInfoBean infoBean : result) {
            if (UpgradeStatusChecker. isForceUpgrade(infoBean)) {
                return true;
            }
        }
        return false;
    }

    // Dismisses the upgrade prompt once the upgrade is under way
    private static void handleUpdating(final Context mContext, final Dialog dialog, String mDevId) {
        // With no use case no listener is registered, so the prompt then stays open until
        // something else dismisses it.
        IOtaUseCase otaUseCase = OtaServiceManager. getInstance().getOtaUseCase();
        if (otaUseCase == null) {
            return;
        }
        otaUseCase.getLogicPlugin(mDevId).registerStatusListener(new IOtaStatusListener() {
            @Override
            public void onStatusChanged(int type, int percent, String errorCode, Object upgradeInfo) {
                // Only status type 3 closes the prompt. The listener acts on the dialog captured
                // at registration, not on the static field. For an Activity context it dismisses
                // only while that activity is not finishing.
                if (type == 3) {
                    if (dialog != null && dialog.isShowing()) {
                        if (mContext instanceof Activity) {
                            if (!((Activity) mContext).isFinishing()) {
                                dialog.dismiss();
                            }
                        } else {
                            dialog.dismiss();
                        }
                    }
                }
            }
        });
    }


    public static void showUpgradeInfoDialog(Context context, final String devId, List<UpgradeInfoBean> infoBeanList) {
        showUpgradeInfoDialog(context, devId, infoBeanList, null);
    }

    public static void showUpgradeInfoDialog(Context context, final String devId, List<UpgradeInfoBean> infoBeanList, ICheckResult iResultCallback) {
        showUpgradeInfoDialog(context, devId, infoBeanList, iResultCallback, false);
    }

    public static void showUpgradeInfoDialog(Context context, final String devId, List<UpgradeInfoBean> infoBeanList, ICheckResult iResultCallback, boolean isNightTheme) {
        // The returned dialog is not stored in the static field, so onDestroy does not dismiss a
        // prompt shown this way.
        getShowUpgradeInfoDialog(context, devId, infoBeanList, iResultCallback, isNightTheme);
    }

    public static void onDestroy() {
        // Dismisses only a showing dialog that still has a window, but clears the field in every
        // case.
        if (dialog != null && dialog.isShowing()) {
            if (dialog.getWindow() != null) {
                dialog.dismiss();
            }
        }
        dialog = null;
    }

    public static Dialog getShowUpgradeInfoDialog(final Context mContext, final String mDevId,
                                                  final List<UpgradeInfoBean> upgradeInfoBeans, final ICheckResult iResultCallback,
                                                  final boolean isNightTheme) {
        // Returns null for a null context.
        if (null == mContext) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        // Only entries with upgrade status 1 are listed, each as "typeDesc:", a newline, then desc
        // and a newline. For example, one such entry with typeDesc "A" and desc "B" gives
        // "A:\nB\n".
        for (UpgradeInfoBean bean : upgradeInfoBeans) {
            if (bean.getUpgradeStatus() == 1) {
                builder.append(bean.getTypeDesc()).append(":")
                        .append("\n").append(bean.getDesc()).append("\n");
            }

        }
        Dialog dialog = FamilyDialogUtils. t(mContext,
                mContext.getString(FirmwareStringResources.firmware_has_upgrade_title),
                builder.toString(),
                mContext.getString(FirmwareStringResources.firmware_upgrade_now),
                mContext.getString(FirmwareStringResources.cancel),
                false,
                false,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object param) {
                        // Confirming passes NEW_VERSION_DIALOG with a null list to the callback,
                        // or opens the upgrade page when there is no callback.
                        if (iResultCallback != null) {
                            iResultCallback.onSuccess(null, CheckStatusEnum.NEW_VERSION_DIALOG);
                        } else {
                            OtaNavigator.openUpgradePage(mContext, mDevId, isNightTheme);
                        }

                        return true;
                    }

                    @Override
                    public boolean onCancel(Object param) {
                        // Cancelling a force upgrade finishes the host activity, which assumes the
                        // context is an Activity.
                        if (isForceUpdate(upgradeInfoBeans)) {
                            ((Activity) mContext).finish();
                        }
                        return true;
                    }
                });

        if (dialog != null) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Only the first back-key event, with a repeat count of 0, is checked, and a
                    // force upgrade then finishes the activity. Returning false leaves the
                    // dialog's normal back handling in place.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        if (isForceUpdate(upgradeInfoBeans)) {
                            ((Activity) mContext).finish();
                        }
                    }
                    return false;
                }
            });
        }
        return dialog;
    }



    public static void showCurrentVersionDialog(Context mContext, List<UpgradeInfoBean> upgradeInfoBeans) {
        StringBuilder builder = new StringBuilder();

        // Lists every entry as "typeDesc:currentVersion" followed by a newline; the dialog is
        // shown only when the Activity context is not finishing.
        for (UpgradeInfoBean bean : upgradeInfoBeans) {
            builder.append(bean.getTypeDesc()).append(":")
                    .append(bean.getCurrentVersion()).append("\n");
        }
        if (!((Activity) mContext).isFinishing()) {
            FamilyDialogUtils.showConfirmDialog(mContext,
                    mContext.getString(FirmwareStringResources.firmware_no_update_title),
                    builder.toString(), new FamilyDialogUtils.ConfirmListener() {
                        @Override
                        public void onConfirmClick() {

                        }
                    });
        }

    }
}

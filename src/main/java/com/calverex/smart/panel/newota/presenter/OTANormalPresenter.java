package com.calverex.smart.panel.newota.presenter;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.ota.ui.kit.R;
import com.calverex.smart.panel.newota.view.IOtaUpdateView;
import com.calverex.smart.panel.ota.api.IOtaLogicPlugin;
import com.calverex.smart.panel.ota.listener.IOtaStatusListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.OtaServiceManager;

/**
 * The upgrade page's presenter for a device (the OTA use case's logic plugin of the device): the page shows the
 * device's firmware modules from the cloud, each at its current version; a module with a newer version offered
 * (upgrade status 1) shows that version, its notes and the upgrade button, else the page says the firmware is up to
 * date. An upgrade, its cancel and the auto-upgrade switch go to the logic plugin, whose answer (an error here: the
 * cloud names no API that starts one) is shown as a message; its status changes move the page's upgrade state.
 */
public class OTANormalPresenter {
    /** A module with a newer version offered. */
    public static final int STATUS_UPGRADE_AVAILABLE = 1;

    protected final Context context;
    protected final String devId;
    protected final IOtaUpdateView view;
    protected final IOtaLogicPlugin logic;
    protected List<UpgradeInfoBean> upgrades = new ArrayList<>();
    private boolean destroyed;

    public OTANormalPresenter(Context context, String devId, IOtaUpdateView view) {
        this.context = context;
        this.devId = devId;
        this.view = view;
        this.logic = OtaServiceManager.getInstance().getOtaUseCase().getLogicPlugin(devId);
    }

    public void start() {
        refreshUpgradeInfo();
        startStatusListening();
    }

    public void refreshUpgradeInfo() {
        logic.getUpgradeInfoList(new IThingDataCallback<List<UpgradeInfoBean>>() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> result) {
                if (destroyed) {
                    return;
                }
                upgrades = result == null ? new ArrayList<UpgradeInfoBean>() : result;
                showUpgrades();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (!destroyed) {
                    view.showToastMessage(errorMessage);
                }
            }
        });
    }

    private void showUpgrades() {
        StringBuilder versions = new StringBuilder();
        UpgradeInfoBean offered = null;
        for (UpgradeInfoBean upgrade : upgrades) {
            if (versions.length() > 0) {
                versions.append('\n');
            }
            versions.append(upgrade.getTypeDesc()).append(": ").append(upgrade.getCurrentVersion());
            if (offered == null && upgrade.getUpgradeStatus() == STATUS_UPGRADE_AVAILABLE) {
                offered = upgrade;
            }
        }
        view.setCurrentVersion(versions.toString());
        if (offered == null) {
            view.setUpgradeState(0);
            view.setStatusText(context.getString(R.string.ota_firmware_up_to_date));
            view.hideDescription();
            view.hideConfirmButton();
        } else {
            view.setUpgradeState(STATUS_UPGRADE_AVAILABLE);
            view.setStatusText(context.getString(R.string.ota_has_new_version));
            view.setDetailText(offered.getVersion());
            view.showDescription(offered.getDesc());
            view.setButtonText(context.getString(R.string.ota_upgrade));
            view.showConfirmButton();
        }
        view.showBottomLayout();
    }

    /** The upgrade's status changes, as the logic plugin reports them, become the page's state. */
    public void startStatusListening() {
        logic.registerStatusListener(new IOtaStatusListener() {
            @Override
            public void onStatusChanged(int otaStatus, int otaType, String id, Object obj) {
                if (!destroyed && TextUtils.equals(id, devId)) {
                    view.setUpgradeState(otaStatus);
                }
            }
        });
    }

    /** Upgrades the first module that has a newer version. */
    public void startUpgrade() {
        startFirmwareUpgrade();
    }

    public void startFirmwareUpgrade() {
        UpgradeInfoBean offered = null;
        for (UpgradeInfoBean upgrade : upgrades) {
            if (upgrade.getUpgradeStatus() == STATUS_UPGRADE_AVAILABLE) {
                offered = upgrade;
                break;
            }
        }
        if (offered == null) {
            return;
        }
        logic.startUpgrade(offered.getType(), result());
    }

    /** The device upgrades once it is woken (a sleeping device): the upgrade is confirmed to run at once. */
    public void startAlternateUpgrade() {
        logic.confirmUpgrade(true, result());
    }

    /** The logic plugin holds no cancel: the upgrade is confirmed not to run now. */
    public void cancelUpgrade() {
        logic.confirmUpgrade(false, result(this::showUpgrades));
    }

    public void setAutoUpgradeEnabled(boolean enabled) {
        logic.setAutoUpgrade(enabled);
    }

    private IResultCallback result() {
        return result(() -> view.setUpgradeState(2));
    }

    /** Toasts an error; on success runs onSuccess. Neither happens once the page is destroyed. */
    private IResultCallback result(final Runnable onSuccess) {
        return new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (!destroyed) {
                    view.showToastMessage(error);
                }
            }

            @Override
            public void onSuccess() {
                if (!destroyed) {
                    onSuccess.run();
                }
            }
        };
    }

    /** Whether the device answers (is online): an inactive device is warned of before an upgrade. */
    public boolean isDeviceActive() {
        DeviceBean device = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        return device != null && Boolean.TRUE.equals(device.getIsOnline());
    }

    /** Whether the device may be used while it upgrades: each module offered has control type 1 (a guess). */
    public boolean canControlWhileUpgrading() {
        for (UpgradeInfoBean upgrade : upgrades) {
            if (upgrade.getUpgradeStatus() == STATUS_UPGRADE_AVAILABLE && upgrade.getControlType() != 1) {
                return false;
            }
        }
        return true;
    }

    /** The page is left for the home when the device was removed while it was shown. */
    public boolean shouldReturnToHome() {
        return ThingHomeSdk.getDataInstance().getDeviceBean(devId) == null;
    }

    /** Whether the app's top activity is the named page. */
    public boolean isPageOnTop(Activity activity, String className) {
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> tasks = manager == null ? null : manager.getAppTasks();
        if (tasks == null || tasks.isEmpty() || tasks.get(0).getTaskInfo().topActivity == null) {
            return true;
        }
        return TextUtils.equals(tasks.get(0).getTaskInfo().topActivity.getClassName(), className);
    }

    public void onDestroy() {
        destroyed = true;
        logic.onDestroy();
    }
}

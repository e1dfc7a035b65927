/*
 * An OTA firmware upgrade page that hands its work to an OTANormalPresenter and shows confirm
 * dialogs for starting an upgrade, cancelling one and turning on auto-upgrade. initPresenter
 * creates the presenter only when a device id is present. Dialogs can be requested from any
 * thread, so they are posted to the UI thread and recorded in activeDialogs, and each dialog's
 * dismiss listener removes its own entry. If the page is not on top when a dialog appears, the
 * dialog is dismissed at once and parked in pendingDialogs until the next onResume. Every resume
 * after the first dismisses the active dialogs and recreates the activity. A static helper opens
 * the firmware upgrade details page for a device found in the device list cache.
 */
package com.calverex.smart.panel.newota.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.tuya.smart.ota.ui.kit.view.details.FirmwareUpgradeDetailsActivity;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.smart.light.scene.api.utils.ThingStatUtil;
import unnamed.DeviceUpgradeChecker;
import unnamed.GeneralStringResources;
import com.calverex.smart.panel.newota.presenter.OTANormalPresenter;

public class OTAUpdateActivity extends BaseOtaUpdateActivity {


    /**
     * Created by initPresenter only when deviceId is non-null; finish, onDestroy and
     * isOpenedFromOutside check it for null before use.
     */
    public OTANormalPresenter presenter;


    // Dialogs dismissed while this page was not on top; shown again on resume
    public Map<String, Dialog> pendingDialogs = new HashMap();
    /**
     * Dialogs currently shown, keyed by System.currentTimeMillis() as a string. Two dialogs put in
     * the same millisecond share a key, so the later put replaces the earlier entry.
     */
    public Map<String, Dialog> activeDialogs = new HashMap();
    /**
     * True until the end of the first onResume; every later resume takes the dismiss-and-recreate
     * path.
     */
    public boolean firstResume = true;

    /**
     * Reverse lookup by a linear scan with equals on the values; returns the first matching key,
     * or null for a null or empty map or when no entry matches.
     */
    public final String findDialogKey(Map<String, Dialog> map, Dialog value) {
        if (map != null && !map.isEmpty()) {
            for (Map.Entry<String, Dialog> entry : map.entrySet()) {
                if (entry.getValue().equals(value)) {
                    return entry.getKey();
                }
            }
        }
        return null;
    }

    /**
     * Does nothing unless the presenter reports this page as the top one, so dialogs are left
     * alone while another page covers it. Otherwise it dismisses every non-null tracked dialog.
     */
    public final void dismissActiveDialogs() {
        if (!presenter.isPageOnTop(this, getClass().getName())) {
            return;
        }
        if (activeDialogs != null && !activeDialogs.isEmpty()) {
            for (Map.Entry<String, Dialog> entry : activeDialogs.entrySet()) {
                Dialog dialog = entry.getValue();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }
    }


    /**
     * A device that is not found ends here and no upgrade starts. DeviceUpgradeChecker decides
     * between the alternate upgrade path and the regular firmware upgrade.
     */
    @Override
    public void onUpgradeConfirmed() {
        DeviceBean devBean = getDeviceBean(deviceId);
        if (devBean == null) {
            return;
        }
        if (DeviceUpgradeChecker.usesAlternateUpgrade(devBean)) {
            presenter.startAlternateUpgrade();
        } else {
            presenter.startFirmwareUpgrade();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(GeneralStringResources.check_firmware_update);
    }

    @Override
    public void finish() {
        // Both finish and onDestroy call presenter.onDestroy, so one close of the page can reach
        // the presenter's teardown twice.
        super.finish();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    /**
     * The presenter receives the activity twice, together with the device id read by the base
     * class.
     */
    public OTANormalPresenter createPresenter() {
        return new OTANormalPresenter(this, deviceId, this);
    }

    @Override
    protected void initData() {
        super.initData();
        // deviceId comes only from the "devId" extra (read by the base). When it is absent, initPresenter skips
        // creating the presenter.
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // With no devId the presenter stays null, so the close paths (back, finish, onDestroy)
        // check for it.
        if (deviceId == null) {
            return;
        }
        // The presenter is created first, then it fetches the current upgrade info, and only then
        // does it begin listening for status changes.
        presenter = createPresenter();
        presenter.refreshUpgradeInfo();
        presenter.startStatusListening();
    }

    @Override
    protected String getPageName() {
        return getClass().getSimpleName();
    }

    /**
     * Leaving during an upgrade is allowed only when the presenter reports that the device can
     * still be controlled while it upgrades.
     */
    @Override
    public boolean isExitAllowedWhileUpgrading() {
        return presenter.canControlWhileUpgrading();
    }

    public void showTitleAndMessage(String title, String content) {
        runOnUiThread(new Runnable() {
            public void run() {
                if (isFinishing()) {
                    return;
                }
                final Dialog dialog = FamilyDialogUtils.showBooleanConfirmDialog(OTAUpdateActivity.this, title, content,
                        OTAUpdateActivity.this.getString(GeneralStringResources.ota_I_know), "", false, new BooleanConfirmAndCancelListener() {
                            @Override
                            public boolean onConfirm(Object param) {
                                presenter.refreshUpgradeInfo();
                                return true;
                            }

                            @Override
                            public boolean onCancel(Object param) {
                                return false;
                            }
                        });
                // Removes this dialog from activeDialogs however it closes, including the
                // immediate dismiss below when the page is not on top.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if (activeDialogs.containsValue(dialog)) {
                            String key = findDialogKey(activeDialogs, dialog);
                            if (!TextUtils.isEmpty(key)) {
                                activeDialogs.remove(key);
                            }
                        }
                    }
                });
                // The dialog is recorded as active before the top-of-page check. If it is
                // dismissed below, its listener drops it from activeDialogs, and it then remains
                // only in pendingDialogs.
                activeDialogs.put(System.currentTimeMillis() + "", dialog);
                String className = getClass().getName();
                try {
                    // Class.forName needs a fully qualified name, so the runtime class name is
                    // used here.
                    Class<?> clazz = Class.forName(className);
                    // Not on top: hide the dialog now and show it again on resume
                    if (!presenter.isPageOnTop(OTAUpdateActivity.this, clazz.getName())) {
                        dialog.dismiss();
                        pendingDialogs.put(System.currentTimeMillis() + "", dialog);
                    }
                } catch (ClassNotFoundException e) {
                }
            }
        });
    }

    /**
     * Tracks the dialog the same way as showTitleAndMessage but uses button texts and a listener
     * from the caller. It also skips showing once the activity is destroyed, not only when it is
     * finishing.
     */
    public void showConfirmDialog(final String title, final String content, final String cancel, final String confirm, final BooleanConfirmAndCancelListener listener) {
        runOnUiThread(new Runnable() {
            public void run() {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                final Dialog dialog = FamilyDialogUtils.showBooleanConfirmDialog(OTAUpdateActivity.this, title, content, confirm, cancel, false, listener);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if (activeDialogs.containsValue(dialog)) {
                            String key = findDialogKey(activeDialogs, dialog);
                            if (!TextUtils.isEmpty(key)) {
                                activeDialogs.remove(key);
                            }
                        }
                    }
                });
                activeDialogs.put(System.currentTimeMillis() + "", dialog);
                String className = getClass().getName();
                try {
                    Class<?> clazz = Class.forName(className);
                    if (!presenter.isPageOnTop(OTAUpdateActivity.this, clazz.getName())) {
                        dialog.dismiss();
                        pendingDialogs.put(System.currentTimeMillis() + "", dialog);
                    }
                } catch (ClassNotFoundException e) {
                }
            }
        });

    }

    /**
     * Shows each parked dialog and removes its entry through the iterator, so the map is empty
     * afterwards. This method does not put the dialogs back into activeDialogs.
     */
    public final void showPendingDialogs() {
        Iterator<Map.Entry<String, Dialog>> iterator = pendingDialogs.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Dialog> record = iterator.next();
            Dialog dialog = record.getValue();
            if (dialog != null) {
                dialog.show();
            }
            iterator.remove();
        }
    }

    /**
     * Asks before cancelling a running upgrade. Confirming reports a stats event with an empty
     * parameter map and then asks the presenter to cancel. Both buttons return true.
     */
    public void showCancelUpdateConfirm() {
        showConfirmDialog(getString(GeneralStringResources.ota_update_confirm_cancel_title),
                getString(GeneralStringResources.ota_update_confirm_cancel_content),
                getString(GeneralStringResources.cancel),
                getString(GeneralStringResources.Confirm),
                new BooleanConfirmAndCancelListener() {
                    public boolean onConfirm(Object param) {
                        HashMap<String, Object> eventParams = new HashMap<>();
                        ThingStatUtil.reportEventWithParams( "ty_2btrz77fzedhwq6phad2fiw4ty3vfqxc", eventParams);
                        presenter.cancelUpgrade();
                        return true;
                    }

                    public boolean onCancel(Object param) {
                        return true;
                    }
                });
    }

    /**
     * Chooses the warning text by priority: an inactive device gets the inactive warning first,
     * then a device that can be controlled while upgrading gets its own text, and every other case
     * gets the general warning. For example, an active device that cannot be controlled during an
     * upgrade gets ota_update_warning_txt.
     */
    public final void showUpdateConfirm() {
        String text;
        if (!(this.presenter.isDeviceActive())) {
            text = this.getString(GeneralStringResources.ota_update_inactivite_warning_txt);

        } else if ((this.presenter.canControlWhileUpgrading())) {
            text = this.getString(GeneralStringResources.ota_update_warning_text_can_control);
        } else {
            text = this.getString(GeneralStringResources.ota_update_warning_txt);
        }

        this.showConfirmDialog(this.getString(GeneralStringResources.ota_update_warning), text, this.getString(GeneralStringResources.cancel), this.getString(GeneralStringResources.ota_update_begin), new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object param) {
                Map<String, Object> map = new HashMap<>();
                // The position "mannul" marks a start from this dialog, in contrast to "auto",
                // which onAutoUpgradeSwitchChanged reports under the same event.
                map.put("position", "mannul");
                ThingStatUtil.reportEventWithParams("ty_q0hmmdlvzzhf4k42c07071h09v5fexv4", map);
                OTAUpdateActivity.this.onUpgradeConfirmed();
                return true;
            }

            @Override
            public boolean onCancel(Object param) {
                return true;
            }
        });
    }

    @Override
    public boolean isOpenedFromOutside() {
        // Returns false when there is no presenter, so a page opened without a devId never counts
        // as opened from outside.
        return this.presenter != null && this.presenter.shouldReturnToHome();
    }

    @Override
    public void onConfirmClick() {
        // One button serves two roles: it cancels when the base class reports cancel-button text
        // and starts an upgrade otherwise.
        if ((this.isCancelButtonText())) {
            this.showCancelUpdateConfirm();
        } else {
            this.showUpdateConfirm();
        }
    }

    @Override
    protected void onAutoUpgradeSwitchChanged(boolean checked) {
        super.onAutoUpgradeSwitchChanged(checked);
        // Turning the switch on asks first. Cancel turns the switch back off without telling the
        // presenter, and confirm reports the event and enables auto-upgrade. Turning it off
        // applies at once with no dialog.
        if (checked) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FamilyDialogUtils.showBooleanConfirmDialog(OTAUpdateActivity.this, "", getString(GeneralStringResources.ty_firmware_auto_upgrade_switch_open_tip), getString(GeneralStringResources.ty_confirm), getString(GeneralStringResources.ty_cancel), false, new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onCancel(Object o) {
                            OTAUpdateActivity.this.setAutoUpgradeSwitchChecked(false);
                            return true;
                        }

                        @Override
                        public boolean onConfirm(Object o) {
                            Map<String, Object> tyRouter = new HashMap<String, Object>();
                            tyRouter.put("position", "auto");
                            ThingStatUtil.reportEventWithParams("ty_q0hmmdlvzzhf4k42c07071h09v5fexv4", tyRouter);
                            OTAUpdateActivity.this.presenter.setAutoUpgradeEnabled(true);
                            return true;
                        }
                    });
                }
            });
        } else {
            presenter.setAutoUpgradeEnabled(false);
        }
    }

    public void showDialog(String title, String message, BooleanConfirmAndCancelListener listener) {
        showConfirmDialog(title, message, "", getString(GeneralStringResources.ota_I_know), listener);
    }

    /**
     * Only codes 2 and 5 act: they dismiss the tracked dialogs, if this page is on top, and stop
     * the icon animation. Any other code does nothing.
     */
    public void showStatusCode(int errorCode) {
        if (errorCode == 2 || errorCode == 5) {
            dismissActiveDialogs();
            hideIconAnimation();
        }
    }


    public void setProgressValue(int value) {
        String message = "setOTAStatus: new status is: " + value;
        // isUpgrading reads this stored status and treats the value 2 as upgrading.
        upgradeState = value;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    protected boolean isUpgrading() {
        // True only while the last value passed to setProgressValue is 2.
        return this.upgradeState == 2;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Parked dialogs are shown first. On later resumes the page is rebuilt through recreate,
        // and the new instance starts with firstResume true, so the rebuild does not repeat.
        if (pendingDialogs.size() > 0) {
            showPendingDialogs();
        }
        if (!firstResume) {
            dismissActiveDialogs();
            recreate();
        }
        firstResume = false;
    }

    /**
     * Logs and returns when the plugin service or the cached device is missing. Both intents carry
     * devId and isNight. A device whose product capability is 8 opens the details page with a
     * plain start, and every other device starts it for a result with request code 1002.
     */
    public static void openUpgradeDetails(Activity parent, String devId, boolean nightMode) {
        IThingDevicePlugin pluginManagerService = PluginManager.service(IThingDevicePlugin.class);
        if (null == pluginManagerService || null == pluginManagerService.getDevListCacheManager().getDev(devId)) {
            L.e("BaseOtaUpdateActivity", "deviceBean =null");
        } else {
            if (pluginManagerService.getDevListCacheManager().getDev(devId).getProductBean().getCapability() == 8) {
                Intent intent = new Intent(parent, FirmwareUpgradeDetailsActivity.class);
                intent.putExtra("devId", devId);
                intent.putExtra("isNight", nightMode);
                ActivityUtils.startActivity(parent, intent,0, false);
            } else {
                Intent detailsIntent = new Intent(parent, FirmwareUpgradeDetailsActivity.class);
                detailsIntent.putExtra("devId", devId);
                detailsIntent.putExtra("isNight", nightMode);
                ActivityUtils.startActivityForResult(parent, detailsIntent,
                        1002, 0, false);
            }
        }
    }
}

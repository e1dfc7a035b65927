package com.tuya.smart.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.upgrade.bean.UpdateBean;

import unnamed.CheckResult;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.api.MicroContext;
import unnamed.StringRes;
import unnamed.UpdateDialog;
import unnamed.UpdateHelper;
import unnamed.UpdateInstallInfo;
import unnamed.UpdateManager;
import unnamed.UpdateState;

/**
 * Helpers for checking for an app update and for showing the update dialogs.
 */
public class UpdateUtil {
    /**
     * Clears the new-version flag first, so when no update is found the flag stays false.
     */
    public static CheckResult checkNewVersion() {
        PreferencesUtil.set("update_has_new_version", false);
        CheckResult checkResult = new CheckResult();
        checkResult.setUpdateBean(UpdateManager.getInstance().checkUpdate());
        if (checkResult.getUpdateBean() == null) {
            checkResult.state = UpdateState.NONEWVERSION;
        } else {
            // Compares the offered version with the one stored on the last check that found an
            // update.
            String cacheVersion = PreferencesUtil.getString("update_version_id");
            if (!checkResult.getUpdateBean().getVersion().equals(cacheVersion)) {
                // Set only when the offered version differs from the stored one, so each new
                // version is flagged once.
                PreferencesUtil.set("update_new_version_not_cache", true);
            } else {
                PreferencesUtil.set("update_new_version_not_cache", false);
            }
            // Stored after the comparison so the next check compares against this version.
            PreferencesUtil.set("update_version_id", checkResult.getUpdateBean().getVersion());
            PreferencesUtil.set("update_has_new_version", true);
            checkResult.state = UpdateState.UNDOWNLOADING;
        }

        return checkResult;
    }

    /**
     * Returns 1 when source is non-empty and contains dst, otherwise -1. A null or empty source
     * always gives -1.
     */
    public static int matchContains(String source, String dst) {
        if (!TextUtils.isEmpty(source)) {
            if (source.contains(dst)) {
                return 1;
            }
        }
        return -1;
    }

    public static boolean checkWifiNetwork() {
        String netType = NetworkUtil.getNetConnType(MicroContext.getApplication());
        if (!TextUtils.equals("wifi", netType)) {
            // Mobile networks are not blocked.
        }

        return true;
    }

    /**
     * Levels 5 and 6 get the forced dialog. Level 3 uses the normal dialog with no "later" button,
     * and both boolean flags are false. Any other level gets a dialog that offers "later".
     */
    public static void showUpdateDialog(final Context context, final UpdateBean bean, final UpdateDownloadDialogListener downloadListener) {
        final int upgradeLevel = bean.getUpgradeLevel();
        if (upgradeLevel == 5 || upgradeLevel == 6) {
            showForceUpdateDialog(context, bean, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (downloadListener != null) {
                        downloadListener.onCancel();
                    }
                    // Runs after the caller's cancel callback on every dismissal of the forced
                    // dialog.
                    UpdateHelper.clear();
                }
            });
        } else {
            FamilyDialogUtils.showDialogWithAlpha((Activity) context, bean.getTitle(), bean.getMessage(), context.getString(StringRes.immediate_updates), upgradeLevel == 3 ? null : context.getString(StringRes.later_on),
                    upgradeLevel != 3, upgradeLevel != 3, new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onConfirm(Object o) {
                            // Opens the update URL in whatever activity handles ACTION_VIEW for
                            // it.
                            Uri uri = Uri.parse(bean.getUrl());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            context.startActivity(intent);
                            return false;
                        }

                        @Override
                        public boolean onCancel(Object o) {
                            if (downloadListener != null) {
                                downloadListener.onCancel();
                            }
                            // Returns false only for level 3, matching the flags that were set
                            // false for that level above.
                            return upgradeLevel != 3;
                        }
                    });
        }
    }

    public static void showInstallDialog(final Context context, UpdateInstallInfo bean, final UpdateInstallDialogListener installListener) {
        context.getString(StringRes.update_ready_install_title);
        throw null;
    }

    public static void showForceUpdateDialog(final Context context, UpdateBean bean, final DialogInterface.OnDismissListener onDismissListener) {
        UpdateDialog updateDialog = new UpdateDialog(context, bean, onDismissListener);
        updateDialog.show();
    }

    /**
     * Notified when the user cancels or dismisses an update dialog.
     */
    public interface UpdateDownloadDialogListener {
        void onCancel();
    }

    public interface UpdateInstallDialogListener {

    }
}

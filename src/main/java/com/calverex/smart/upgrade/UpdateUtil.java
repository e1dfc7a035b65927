/*
 * Checks the cloud for an app version newer than the installed one, records the outcome in shared
 * preferences, and shows the matching update dialog. checkNewVersion gets its offer from
 * fetchNewerVersion, which asks UpdateBusiness and keeps the answer only when compareVersion ranks
 * it above GlobalConfig's version name. Three preference keys carry state between checks: whether
 * an update exists, the last offered version id, and whether that id differs from the one stored
 * before. showUpdateDialog picks the dialog by upgrade level: 5 and 6 go to showForceUpdateDialog,
 * level 3 gets no "later" button, and any other level gets both buttons.
 */
package com.calverex.smart.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.upgrade.bean.UpdateBean;
import com.calverex.smart.upgrade.sqlite.model.UpdateDOWrapper;
import com.calverex.smart.upgrade.update.UpdateCheckStatusEnum;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.network.business.BusinessResult;
import com.calverex.smart.api.MicroContext;
import com.calverex.stencil.app.GlobalConfig;
import unnamed.StringRes;

public class UpdateUtil {
    public static UpdateDOWrapper checkNewVersion() {
        // The flag is cleared first, so a failed or empty check leaves it false rather than
        // keeping an earlier true.
        PreferencesUtil.set("update_has_new_version", false);
        UpdateDOWrapper checkResult = new UpdateDOWrapper();
        checkResult.setUpdateBean(fetchNewerVersion());
        if (checkResult.getUpdateBean() == null) {
            checkResult.status = UpdateCheckStatusEnum.NONEWVERSION;
        } else {
            String cacheVersion = PreferencesUtil.getString("update_version_id");
            // getVersion is non-empty here because fetchNewerVersion returns null for an empty
            // version; the flag turns true when the offer differs from the id stored by the
            // previous check.
            if (!checkResult.getUpdateBean().getVersion().equals(cacheVersion)) {
                PreferencesUtil.set("update_new_version_not_cache", true);
            } else {
                PreferencesUtil.set("update_new_version_not_cache", false);
            }
            // The id is stored after the comparison so the next check compares against this offer.
            PreferencesUtil.set("update_version_id", checkResult.getUpdateBean().getVersion());
            PreferencesUtil.set("update_has_new_version", true);
            checkResult.status = UpdateCheckStatusEnum.UNDOWNLOADING;
        }

        return checkResult;
    }

    /**
     * The update that the cloud offers, when it names a version newer than the running one;
     * otherwise (no answer, an error, the same or an older version) null.
     */
    private static UpdateBean fetchNewerVersion() {
        BusinessResult<UpdateBean> result = new UpdateBusiness().checkVersionUpgrade();
        // A missing result, a missing response or an unsuccessful response all count as "no
        // update".
        if (result == null || result.getBizResponse() == null || !result.getBizResponse().isSuccess()) {
            return null;
        }
        UpdateBean bean = result.getBizResult();
        // Example: an offer of "2.0.1" against a running "2.0" compares as 1 and is returned,
        // while "2.0" against "2.0" gives 0 and is dropped.
        if (bean == null || TextUtils.isEmpty(bean.getVersion())
                || compareVersion(bean.getVersion(), GlobalConfig.getVersionName()) <= 0) {
            return null;
        }
        return bean;
    }

    /** Compares dotted versions part by part as numbers ("1.10" is newer than "1.9"). */
    static int compareVersion(String a, String b) {
        // A null b is read as the empty string, whose single empty part parses as 0.
        String[] x = a.split("\\."), y = (b == null ? "" : b).split("\\.");
        // The shorter version is padded with zeros, so "1.2" and "1.2.0" compare equal (0); "1.10"
        // against "1.9" gives 10 > 9 and returns 1.
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parsePart(x[i]) : 0;
            int q = i < y.length ? parsePart(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parsePart(String part) {
        // Everything from the first non-digit onward is dropped: "3-beta" gives 3 and "rc1" gives
        // 0; a run of digits beyond int range makes parseInt throw NumberFormatException.
        String digits = part.replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /**
     * Returns 1 when source is non-empty and contains dst, otherwise -1; for example ("abc", "b")
     * gives 1 and (null, "b") gives -1.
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
        // The result is true whatever connection type is read.
        String netType = NetworkUtil.getNetConnType(MicroContext.getApplication());
        if (!TextUtils.equals("wifi", netType)) {
            // Mobile networks are not blocked.
        }

        return true;
    }

    public static void showUpdateDialog(final Context context, final UpdateBean bean, final UpdateDownloadDialogListener downloadListener) {
        final int upgradeLevel = bean.getUpgradeLevel();
        // Levels 5 and 6 use the single-button forced dialog; its dismissal is reported to
        // downloadListener as a cancel.
        if (upgradeLevel == 5 || upgradeLevel == 6) {
            showForceUpdateDialog(context, bean, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (downloadListener != null) {
                        downloadListener.onCancel();
                    }
                }
            });
        } else {
            // At level 3 the cancel text is null and the following flag is false; every other
            // level gets a "later" button and true.
            FamilyDialogUtils.showBooleanConfirmDialog(context, bean.getTitle(), bean.getMessage(), context.getString(StringRes.immediate_updates), upgradeLevel == 3 ? null : context.getString(StringRes.later_on),
                    upgradeLevel != 3, new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onConfirm(Object o) {
                            // Confirming opens the update URL with ACTION_VIEW, leaving it to
                            // whatever app handles that URI.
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
                            // Cancel tells the listener first, then returns false only at level 3.
                            return upgradeLevel != 3;
                        }
                    });
        }
    }

    /**
     * The forced update: one button that opens the update URL, and no way to dismiss the dialog
     * but through it.
     */
    public static void showForceUpdateDialog(final Context context, final UpdateBean bean, final DialogInterface.OnDismissListener onDismissListener) {
        Dialog dialog = FamilyDialogUtils.showBaseDialog(context, bean.getTitle(), bean.getMessage(),
                context.getString(StringRes.immediate_updates), null, false, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object o) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getUrl())));
                        return false;
                    }

                    @Override
                    public boolean onCancel(Object o) {
                        return false;
                    }
                });
        // showBaseDialog may return null; the dismiss listener is attached only when a dialog came
        // back, so the caller's cancel callback can fire only then.
        if (dialog != null) {
            dialog.setOnDismissListener(onDismissListener);
        }
    }

    /**
     * Called when the user cancels or dismisses the update dialog.
     */
    public interface UpdateDownloadDialogListener {
        void onCancel();
    }

    public interface UpdateInstallDialogListener {

    }
}

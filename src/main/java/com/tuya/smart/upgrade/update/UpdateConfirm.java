/*
 * Decides from an update wrapper's package bean and download state whether to prompt the user, and
 * with which prompt. A level-0 package with a URL stops early. Level 1 goes on only when the
 * update_new_version_not_cache preference is true, and other levels always go on. A downloaded
 * package gets the install dialog. A package not yet downloaded gets either the download dialog or
 * a silent download, chosen by UpdateUtil.ifShowDonwloadDialog.
 */
package com.tuya.smart.upgrade.update;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.upgrade.UpdateUtil;
import com.calverex.smart.upgrade.bean.UpdateBean;
import com.tuya.smart.upgrade.sqlite.model.UpdateDO;
import com.calverex.smart.upgrade.sqlite.model.UpdateDOWrapper;
import com.calverex.stencil.utils.PreferencesGlobalUtil;

public class UpdateConfirm {


    private static final String TAG = "UpdateConfirm";

    public static void updateConfirm(UpdateDOWrapper updateDOWrapper, Context context) {

        if (updateDOWrapper.getUpdateBean() == null) {
            L.i(TAG, "updateDOWrapper.getUpdateBean() == null");
            return;
        }
        // A level-0 package with an empty URL is not stopped here; it falls through to the checks
        // below and reaches the switch.
        if (updateDOWrapper.getUpdateBean().getUpgradeLevel() == 0
                && !TextUtils.isEmpty(updateDOWrapper.getUpdateBean().getUrl())) {
            L.i(TAG, "upgrade = 0   url != empty");
            return;
        }

        // Levels other than 1 skip this preference gate.
        if (updateDOWrapper.getUpdateBean().getUpgradeLevel() == 1) {
            if (PreferencesGlobalUtil.getBoolean("update_new_version_not_cache")) {
                L.i(TAG, "updateConfirm");
            } else {
                L.i(TAG, "Version code equal");
                return;
            }
        } else {
            L.i(TAG, "骚扰升级/强制升级");
        }

        // DOWNLOADING and any status not listed show no prompt.
        switch (updateDOWrapper.status) {
            case DOWNLOADED:
                UpdateUtil.showInstallDialog(context, updateDOWrapper.getUpdateDO(), new UpdateUtil.UpdateInstallDialogListener() {
                    @Override
                    public void onSubmit(UpdateDO updateDO) {
                        updateDO.getUpgradeLevel();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                break;
            case DOWNLOADING:
                updateDOWrapper.getUpdateDO().getUpgradeLevel();
                break;
            case UNDOWNLOADING:
                if (UpdateUtil.ifShowDonwloadDialog()) {
                    UpdateUtil.showDonwloadDialog(context, updateDOWrapper.getUpdateBean(), new UpdateUtil.UpdateDownloadDialogListener() {
                        @Override
                        public void onSubmit(UpdateBean updateBean) {
                            updateBean.getUpgradeLevel();
                        }

                        @Override
                        public void onCancel() {

                        }

                    });
                } else {
                    // With no dialog, the download starts at once in SILENT mode.
                    UpdateUtil.startDownloadService(updateDOWrapper.getUpdateBean(), DownloadMode.SILENT);
                    updateDOWrapper.getUpdateDO().getUpgradeLevel();
                }
                break;
            default:
                break;
        }
    }
}

/*
 * Decides, from an update wrapper's bean and download status, whether to act on an app update and
 * which step to take. A null bean is only logged. Level 0 with a non-empty URL is also only
 * logged. Level 1 continues only when a global boolean preference is true, and any other level
 * continues directly. The switch then shows a download prompt or starts a silent download, or
 * shows an install prompt, depending on how far the download has got.
 */
package com.syteno.stencil.component.update;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.syteno.stencil.bean.UpdateBean;
import com.syteno.stencil.sqlite.model.UpdateDO;
import com.syteno.stencil.sqlite.model.UpdateDOWrapper;
import com.syteno.stencil.utils.PreferencesGlobalUtil;

public class UpdateConfirm {

    private static final String TAG = "UpdateConfirm";

public static void updateConfirm(UpdateDOWrapper updateDOWrapper, Context context) {

    if (updateDOWrapper.getUpdateBean() == null) {
        L.i(TAG, "updateDOWrapper.getUpdateBean() == null");

    } else if (updateDOWrapper.getUpdateBean().getUpgradeLevel() == 0 && !TextUtils.isEmpty(updateDOWrapper.getUpdateBean().getUrl())) {
        L.i(TAG, "upgrade = 0   url != empty");

    } else {
        if (updateDOWrapper.getUpdateBean().getUpgradeLevel() == 1) {
            // For level 1 this preference is the only gate: when it reads false the method returns
            // before any dialog or download is started.
            boolean needUpdate = PreferencesGlobalUtil.getBoolean("update_new_version_not_cache");

            if (!needUpdate) {
                L.i(TAG, "Version code equal");
                return;
            }
            L.i(TAG, "updateConfirm");
        } else {
            L.i(TAG, "骚扰升级/强制升级");
        }

        // Statuses not listed reach the default branch and nothing happens, and DOWNLOADING only
        // checks a level without further work.
        switch (updateDOWrapper.status) {
            case UNDOWNLOADING:
                // When this check is false the user is not asked, and the download is started in
                // SILENT mode straight away.
                if (UpdateUtil.ifShowDonwloadDialog()) {
                    UpdateUtil.showDonwloadDialog(context, updateDOWrapper.getUpdateBean(), new UpdateUtil.UpdateDownloadDialogListener() {
                        @Override
                        public void onSubmit(UpdateBean updateBean) {
                            if (updateBean.getUpgradeLevel() != 3) {
                                // 后续没有操作，屏蔽
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                } else {
                    // 静默下载, 默认下载
                    UpdateUtil.startDownloadService(updateDOWrapper.getUpdateBean(), DownloadMode.SILENT);

                    if (updateDOWrapper.getUpdateDO().getUpgradeLevel() != 3) {
                        // 后续没有操作，屏蔽
                    }
                }
                break;
            case DOWNLOADING:
                if (updateDOWrapper.getUpdateDO().getUpgradeLevel() != 3) {
                    // 后续没有操作，屏蔽
                }
                break;
            case DOWNLOADED:
                // The install dialog is given the wrapper's stored UpdateDO rather than the
                // UpdateBean that the download branch uses.
                UpdateUtil.showInstallDialog(context, updateDOWrapper.updateDO, new UpdateUtil.UpdateInstallDialogListener() {
                    @Override
                    public void onSubmit(UpdateDO updateDo) {
                        if (updateDo.getUpgradeLevel() != 3) {
                            // 后续没有操作，屏蔽
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                break;
            default:
                break;
        }

    }
}

}

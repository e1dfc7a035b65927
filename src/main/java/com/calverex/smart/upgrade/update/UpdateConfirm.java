package com.calverex.smart.upgrade.update;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.upgrade.UpdateUtil;
import com.calverex.smart.upgrade.bean.UpdateBean;
import com.calverex.smart.upgrade.sqlite.model.UpdateDOWrapper;

/**
 * Prompts for the update that the last check found, as its upgrade level asks.
 */
public class UpdateConfirm {

    private static final String TAG = "UpdateConfirm";

    /**
     * Shows nothing without an offered update, nor for level 0 with a download URL; level 1 only
     * when the offered version is new since the last check; every other level always.
     */
    public static void showUpdateDialog(UpdateDOWrapper updateDOWrapper, Context context) {
        UpdateBean bean = updateDOWrapper.getUpdateBean();
        if (bean == null || updateDOWrapper.status == UpdateCheckStatusEnum.NONEWVERSION) {
            L.i(TAG, "no update");
            return;
        }
        if (bean.getUpgradeLevel() == 0 && !TextUtils.isEmpty(bean.getUrl())) {
            L.i(TAG, "upgrade = 0   url != empty");
            return;
        }
        // UpdateUtil.checkNewVersion keeps this flag in the same preferences.
        if (bean.getUpgradeLevel() == 1 && !PreferencesUtil.getBoolean("update_new_version_not_cache")) {
            L.i(TAG, "Version code equal");
            return;
        }
        UpdateUtil.showUpdateDialog(context, bean, null);
    }
}

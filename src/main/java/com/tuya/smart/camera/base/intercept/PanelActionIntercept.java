/*
 * Gates clicks on a fixed set of ids: share, help and feedback, and the third-party support click.
 * For those ids, if the login service reports an experience user, it calls openCompleteUserInfo
 * and never calls onContinue. Every other case continues: empty ids, ids outside the set, a
 * missing service, or a regular user.
 */
package com.tuya.smart.camera.base.intercept;

import android.text.TextUtils;

import com.calverex.smart.api.loginapi.LoginUserService;

import java.util.HashSet;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.utils.L;
import unnamed.CameraStringIds;
import com.calverex.smart.api.service.MicroServiceManager;

public class PanelActionIntercept implements IPanelActionIntercept {
    /**
     * Holds ids as strings because resource ids are turned into text to match the clickId form.
     */
    private HashSet<String> mIds = new HashSet<>();
    public static final String TAG = "PanelActionIntercept";
    public static final String THIRD_SUPPORT_CLICK = "onThirdSupportClick";

    public PanelActionIntercept() {
        mIds.add(String.valueOf(CameraStringIds.menu_title_share));
        mIds.add(String.valueOf(CameraStringIds.help_and_feedback));
        mIds.add(THIRD_SUPPORT_CLICK);
    }

    @Override
    public void isInterceptClick(String clickId, InterceptCallback callback) {
        boolean isIntercept = false;
        L.log(TAG, "isInterceptClick: " + clickId);
        // An empty or null id skips the check and goes straight to onContinue.
        if (!TextUtils.isEmpty(clickId)) {
            if (mIds.contains(clickId)) {
                LoginUserService loginUserService =
                        (LoginUserService) MicroServiceManager.getInstance().getService(LoginUserService.class.getName());
                // With no login service available, the click is let through.
                if (loginUserService != null) {
                    isIntercept = loginUserService.isExperienceUser();
                    L.log(TAG, "isTemporaryUser: " + isIntercept);
                    if (isIntercept) {
                        loginUserService.openCompleteUserInfo(MicroContext.getApplication());
                        // Returning leaves the callback uncalled, so the original click is
                        // dropped.
                        return;
                    }
                }
            }
        }
        callback.onContinue();
    }
}

/*
 * Decides whether the gesture check runs, from the gesture switch, the stored password and a
 * one-shot gesture_password_from_login preference. Both methods clear that flag when the gesture
 * is off or unset. Both also consume the flag when it is set, so whichever call sees it first
 * skips the check and later calls behave normally.
 */
package com.tuya.smart.personal_gesture_password;

import android.content.Context;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.personal_gesture_password_api.GestureService;

import unnamed.GestureUtils;
import unnamed.GestureCheckLauncher;

public class GestureServiceImpl extends GestureService {
    @Override
    public void openGestureSetup(Context context, int requestCode) {
        if (!GestureUtils.isGestureSwitchOn() || !GestureUtils.hasGesturePassword()) {
            PreferencesUtil.set("gesture_password_from_login", false);
            return;
        }

        // Coming straight from login skips the gesture check once.
        boolean fromLogin = PreferencesUtil.getBoolean("gesture_password_from_login");
        if (fromLogin) {
            PreferencesUtil.set("gesture_password_from_login", false);
            return;
        }

        // Reached only with the switch on, a password stored and no pending login flag.
        GestureCheckLauncher.launch(context, requestCode);
    }

    @Override
    public boolean isGestureEnabled() {
        if (!GestureUtils.isGestureSwitchOn() || !GestureUtils.hasGesturePassword()) {
            PreferencesUtil.set("gesture_password_from_login", false);
        }

        // With the switch on, a password set and the flag true, this returns false once and clears
        // the flag, so the next call returns true.
        if (GestureUtils.isGestureSwitchOn() && GestureUtils.hasGesturePassword() && PreferencesUtil.getBoolean("gesture_password_from_login")) {
            PreferencesUtil.set("gesture_password_from_login", false);
            return false;
        }

        return GestureUtils.isGestureSwitchOn() && GestureUtils.hasGesturePassword();
    }
}

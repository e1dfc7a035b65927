package com.calverex.smart.family.base.utils;

import android.content.Context;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.loginapi.LoginUserService;

/**
 * A temporary user is an experience (anonymous) account. Such a user may not manage families or
 * members: each of the tips sends them to complete their account first.
 */
public class TemporaryUserUtils {

    private TemporaryUserUtils() {
    }

    public static boolean isTemporaryUser() {
        LoginUserService service = MicroContext.findServiceByInterface(LoginUserService.class.getName());
        return service != null && service.isExperienceUser();
    }

    /** Opens the screen that completes the account, when the login service is there. */
    public static void handleTemporaryUser(Context context) {
        LoginUserService service = MicroContext.findServiceByInterface(LoginUserService.class.getName());
        if (service != null && context != null) {
            service.openCompleteUserInfo(context);
        }
    }

    public static void showTemporaryUserDialog(Context context) {
        handleTemporaryUser(context);
    }

    public static void showTemporaryUserTip(Context context) {
        handleTemporaryUser(context);
    }

    public static void showLoginTip(Context context) {
        handleTemporaryUser(context);
    }
}

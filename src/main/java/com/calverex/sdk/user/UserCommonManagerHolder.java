package com.calverex.sdk.user;

import com.calverex.smart.interior.api.IUserCommonPlugin;

/** Hands out the user manager for the common calls (time zone, common services). */
public class UserCommonManagerHolder {

    public static IUserCommonPlugin getInstance() {
        return ThingUserManager.getInstance();
    }
}

package com.calverex.sdk.user;

import com.calverex.sdk.user.model.IUser;

/** Hands out the user manager as the core user store. */
public class UserCoreManagerHolder {

    public static IUser getInstance() {
        return ThingUserManager.getInstance();
    }
}

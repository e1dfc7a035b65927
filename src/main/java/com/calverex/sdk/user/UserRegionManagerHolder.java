package com.calverex.sdk.user;

import com.calverex.smart.interior.api.IUserRegionPlugin;

/** Hands out the user manager for the region calls. */
public class UserRegionManagerHolder {

    public static IUserRegionPlugin getInstance() {
        return ThingUserManager.getInstance();
    }
}

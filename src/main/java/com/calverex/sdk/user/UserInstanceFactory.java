package com.calverex.sdk.user;

import com.calverex.smart.sdk.api.IThingUser;

/** Hands out the user manager as the user instance. */
public class UserInstanceFactory {

    public static IThingUser getInstance() {
        return ThingUserManager.getInstance();
    }
}

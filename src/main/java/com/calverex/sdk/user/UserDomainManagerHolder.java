package com.calverex.sdk.user;

import com.calverex.smart.interior.api.IUserDomainPlugin;

/** Hands out the user manager for the domain queries. */
public class UserDomainManagerHolder {

    public static IUserDomainPlugin getInstance() {
        return ThingUserManager.getInstance();
    }
}

package com.calverex.smart.login.skt.proxy;

import com.calverex.smart.sdk.api.IThingUser;

/**
 * The sign-in APIs' way to the signed-in user's manager: the user plug-in's instance, as the login
 * core's UserProxy finds it.
 */
public class UserProxy {
    public static final UserProxy instance = new UserProxy();

    public static UserProxy getInstance() {
        return instance;
    }

    /**
     * @return the user manager, or null when the user plug-in is absent
     */
    public IThingUser getUser() {
        return com.calverex.smart.login.core.proxy.UserProxy.getUserInstance();
    }
}

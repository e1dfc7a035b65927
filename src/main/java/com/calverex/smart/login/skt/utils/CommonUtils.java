package com.calverex.smart.login.skt.utils;

import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.login.skt.proxy.UserProxy;
import com.calverex.smart.sdk.api.IThingUser;

/**
 * Helpers of the sign-in APIs.
 */
public class CommonUtils {

    /**
     * @return the signed-in user, or null when nobody is signed in or the user plug-in is absent
     */
    public static User getUser() {
        IThingUser userManager = UserProxy.getInstance().getUser();
        return userManager == null ? null : userManager.getUser();
    }
}

package com.calverex.smart.interior.api;

import com.calverex.smart.sdk.api.IThingUser;

/**
 * User plugin, looked up through PluginManager: hands out the user instance and holds the login,
 * logout and account-cancel listeners.
 */
public interface IThingUserPlugin extends IThingUserListenerPlugin {

    IThingUser getUserInstance();
}

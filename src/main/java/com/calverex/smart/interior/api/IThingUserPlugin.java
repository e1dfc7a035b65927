package com.calverex.smart.interior.api;

import com.calverex.smart.sdk.api.IThingUser;

/**
 * User plugin, looked up through PluginManager: hands out the user instance.
 */
public interface IThingUserPlugin {

    IThingUser getUserInstance();
}

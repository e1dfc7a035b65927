package com.tuya.smart.interior.api;

import com.calverex.smart.sdk.api.IThingUser;

/**
 * User plugin. It adds the user instance to the listener registry.
 */
public interface ITuyaUserPlugin extends ITuyaUserListenerPlugin {

    public IThingUser getUserInstance();

}

package com.tuya.smart.interior.api;

import com.tuya.smart.sdk.api.ITuyaUser;

/**
 * User plugin. It adds the user instance to the listener registry.
 */
public interface ITuyaUserPlugin extends ITuyaUserListenerPlugin {

    public ITuyaUser getUserInstance();

}

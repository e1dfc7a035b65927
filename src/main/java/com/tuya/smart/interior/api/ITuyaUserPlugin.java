/*
 * Adds a user-object accessor to the login, logout and account-cancellation listener methods it
 * inherits.
 */
package com.tuya.smart.interior.api;

import com.calverex.smart.sdk.api.IThingUser;
import com.calverex.smart.interior.api.IThingUserListenerPlugin;

public interface ITuyaUserPlugin extends IThingUserListenerPlugin {

    public IThingUser getUserInstance();

}

/*
 * Abstract user-session service: it reports whether a user is logged in, and refreshes, logs out
 * or logs in from a context.
 */
package com.tuya.smart.api.loginapi;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

public abstract class LoginUserService extends MicroService {

    public abstract boolean isLogin();
    
    public abstract void refreshUser(Context context);

    public abstract void logout(Context context);
    
    public abstract void login(Context context);
}

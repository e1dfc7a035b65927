package com.calverex.sdk.user.model;

import com.tuya.smart.android.user.bean.User;

/**
 * Core user store: reads, saves and removes the current user and reports whether anyone is logged
 * in.
 */
public interface IUser {
    User getUser();

    boolean isLogin();

    boolean saveUser(User tuyaUser);

    boolean removeUser();
}

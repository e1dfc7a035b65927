package com.calverex.smart.sdk.api;

import com.calverex.sdk.user.model.IUser;
import com.calverex.smart.android.user.api.ILogoutCallback;
import com.calverex.smart.android.user.bean.User;

/**
 * The user instance: the core store of {@link IUser} plus login completion, logout and the app
 * version upgrade check.
 */
public interface IThingUser extends IUser {

    /** Saves the user that has just logged in and tells the login listeners. */
    void loginSuccess(User user);

    void logout(ILogoutCallback callback);

    /** Whether a newer app version asks the user to upgrade. */
    boolean checkVersionUpgrade();

    void upgradeVersion(IResultCallback callback);
}

package com.calverex.smart.sdk.api;

import com.calverex.sdk.user.model.IUser;
import com.calverex.smart.android.user.api.IBooleanCallback;
import com.calverex.smart.android.user.api.ILogoutCallback;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.interior.api.IUserCommonPlugin;
import com.calverex.smart.interior.api.IUserDomainPlugin;

/**
 * The user instance: the core store of {@link IUser}, the common and domain calls, plus login
 * completion, logout, the app version upgrade check and the account's other terminals.
 */
public interface IThingUser extends IUser, IUserCommonPlugin, IUserDomainPlugin {

    /** Saves the user that has just logged in and tells the login listeners. */
    void loginSuccess(User user);

    void logout(ILogoutCallback callback);

    /** Whether a newer app version asks the user to upgrade. */
    boolean checkVersionUpgrade();

    void upgradeVersion(IResultCallback callback);

    /** Moves a user who is signed in on an older account domain over to the current one. */
    void upgradeAlreadyOnlineUser(String phoneCode, String username, String sid, String regionCode, IResultCallback callback);

    /** Signs the account out on another terminal. */
    void logoutMultiTerminal(String terminalId, String uid, IBooleanCallback callback);

    /** The domain kept from the last query of this business code and key, or null. */
    String queryDomainByBizCodeAndKeyFromCache(String businessCode, String keyName);
}

package com.calverex.smart.sdk.api;

import com.calverex.sdk.user.model.IUser;
import com.calverex.smart.android.user.api.IBooleanCallback;
import com.calverex.smart.android.user.api.ILogoutCallback;
import com.calverex.smart.android.user.api.IRegisterCallback;
import com.calverex.smart.android.user.api.IResetPasswordCallback;
import com.calverex.smart.android.user.api.IUserBusinessCallback;
import com.calverex.smart.android.user.bean.DeviceCountResult;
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

    /** Reads the signed-in user from the cloud again and keeps it. */
    void updateUserInfo(IResultCallback callback);

    /** How many devices the account holds. */
    void getDeviceCount(IUserBusinessCallback<DeviceCountResult> callback);

    /** Creates a guest account in the country and signs it in. */
    void touristRegisterAndLogin(String countryCode, IRegisterCallback callback);

    /** Signs the guest account out. */
    void touristLogOut(ILogoutCallback callback);

    /** Turns the guest account into one under the user name, with its verification code and password. */
    void touristBindWithUserName(String countryCode, String userName, String code, String password, IBooleanCallback callback);

    /** Sets a new password for the account of this email, with the code sent to it. */
    void resetEmailPassword(String countryCode, String email, String code, String newPassword, IResetPasswordCallback callback);

    /** Sets a new password for the account of this phone number, with the code sent to it. */
    void resetPhonePassword(String countryCode, String phone, String code, String newPassword, IResetPasswordCallback callback);
}

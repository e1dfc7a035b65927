/*
 * Keeps the signed-in user in memory and, as JSON, in the app's preferences, reading it lazily on
 * the first getUser call. The network session is kept in step with it, because every load, save
 * and remove also sets FenriRaNetWork's session. Each account call sends one ApiParams request
 * through a new Business and reports on the caller's callback. On success, the calls that change
 * the account (data version, nickname, time zone, user info) write the updated user back through
 * saveUser. Login and logout also notify the listeners of IThingUserListenerPlugin, and domain
 * lookups are cached in preferences under a key built from the business code and key name.
 */
package com.calverex.sdk.user;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.MD5Util;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.api.IBooleanCallback;
import com.calverex.smart.android.user.api.ICommonConfigCallback;
import com.calverex.smart.android.user.api.ILogoutCallback;
import com.calverex.smart.android.user.api.IQurryDomainCallback;
import com.calverex.smart.android.user.api.IRegisterCallback;
import com.calverex.smart.android.user.api.IResetPasswordCallback;
import com.calverex.smart.android.user.api.IUserBusinessCallback;
import com.calverex.smart.android.user.bean.CommonConfigBean;
import com.calverex.smart.android.user.bean.DeviceCountResult;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.interior.api.IThingUserListenerPlugin;
import com.calverex.smart.interior.api.IUserRegionPlugin;
import com.calverex.smart.interior.callback.ILoginSuccessListener;
import com.calverex.smart.interior.callback.ILogoutSuccessListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingUser;

import java.util.UUID;
import java.util.function.BiConsumer;

/**
 * The user instance behind the user plugins: keeps the signed-in user in the app's preferences,
 * hands its session to the network layer, and runs the account calls (logout, common services,
 * domains, upgrades, other terminals) against the cloud.
 */
public class ThingUserManager implements IThingUser, IUserRegionPlugin {

    private static final String KEY_USER = "thing_user";
    /**
     * A prefix, not a whole key: business code "a" and key "b" are stored under
     * "thing_user_domain_a_b".
     */
    private static final String KEY_DOMAIN = "thing_user_domain_";
    /**
     * Holds the id generated for this install, which touristRegisterAndLogin sends as the guest
     * account's username.
     */
    private static final String KEY_TOURIST = "thing_user_tourist_id";

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile ThingUserManager instance;

    /**
     * The cached user; null means signed out once loaded is true.
     */
    private User user;
    /**
     * Set on the first read of preferences and by every save or remove, so later getUser calls
     * never read the stored copy again.
     */
    private boolean loaded;

    public static ThingUserManager getInstance() {
        if (instance == null) {
            synchronized (ThingUserManager.class) {
                if (instance == null) {
                    instance = new ThingUserManager();
                }
            }
        }
        return instance;
    }

    @Override
    public synchronized User getUser() {
        // synchronized together with saveUser and removeUser, so a first load cannot replace a
        // user saved at the same moment. The session is also set here, so that after a restart the
        // network layer gets the stored sid with the first getUser.
        if (!loaded) {
            loaded = true;
            String json = PreferencesUtil.getString(KEY_USER);
            // An empty or missing entry gives a null user and clears the session.
            user = TextUtils.isEmpty(json) ? null : JSON.parseObject(json, User.class);
            FenriRaNetWork.setSession(user == null ? null : user.getSid());
        }
        return user;
    }

    @Override
    public boolean isLogin() {
        User current = getUser();
        // A saved user without a sid still counts as signed out.
        return current != null && !TextUtils.isEmpty(current.getSid());
    }

    @Override
    public synchronized boolean saveUser(User newUser) {
        // A null user is refused and leaves the current user and session as they were; signing out
        // goes through removeUser.
        if (newUser == null) {
            return false;
        }
        user = newUser;
        // Marks the user as loaded so a later getUser does not overwrite this user with the stored
        // copy.
        loaded = true;
        PreferencesUtil.set(KEY_USER, JSON.toJSONString(newUser));
        FenriRaNetWork.setSession(newUser.getSid());
        return true;
    }

    @Override
    public synchronized boolean removeUser() {
        // Always returns true; the memory copy, the stored entry and the session are all cleared
        // together.
        user = null;
        loaded = true;
        PreferencesUtil.remove(KEY_USER);
        FenriRaNetWork.setSession(null);
        return true;
    }

    @Override
    public void loginSuccess(User newUser) {
        // The user is saved before the listeners run, so each listener already sees the new user
        // through getUser and isLogin.
        saveUser(newUser);
        IThingUserListenerPlugin listeners = PluginManager.service(IThingUserListenerPlugin.class);
        // With no listener plugin found, the login is only saved.
        if (listeners != null) {
            for (ILoginSuccessListener listener : listeners.getLoginSuccessListeners()) {
                listener.loginSuccess();
            }
        }
    }

    @Override
    public void logout(final ILogoutCallback callback) {
        // Both logout variants share one path and differ only in the API name.
        logout("thing.m.user.logout", callback);
    }

    @Override
    public void touristLogOut(ILogoutCallback callback) {
        logout("thing.m.user.tourist.logout", callback);
    }

    private void logout(String apiName, final ILogoutCallback callback) {
        new Business().asyncRequestBoolean(new ApiParams(apiName, "1.0"), new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean result, String apiName) {
                // On failure the user stays saved and signed in.
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean result, String apiName) {
                // The local user and session are cleared first, then the listeners run, then the
                // caller's callback runs, so both of them see the signed-out state.
                removeUser();
                IThingUserListenerPlugin listeners = PluginManager.service(IThingUserListenerPlugin.class);
                if (listeners != null) {
                    for (ILogoutSuccessListener listener : listeners.getLogoutSuccessListeners()) {
                        listener.logoutSuccess();
                    }
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /** A user whose data has not been moved to the current version (data version 0) is asked to upgrade. */
    @Override
    public boolean checkVersionUpgrade() {
        User current = getUser();
        // With no saved user the answer is false; data version 0 gives true and 1 gives false.
        return current != null && current.getDataVersion() < 1;
    }

    @Override
    public void upgradeVersion(final IResultCallback callback) {
        new Business().asyncRequestBoolean(new ApiParams("thing.m.user.data.version.update", "1.0"), new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean result, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean result, String apiName) {
                User current = getUser();
                if (current != null) {
                    // Only the local copy is set to 1, which turns checkVersionUpgrade false
                    // without fetching the user again.
                    current.setDataVersion(1);
                    saveUser(current);
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void upgradeAlreadyOnlineUser(String phoneCode, String username, String sid, String regionCode, final IResultCallback callback) {
        ApiParams params = new ApiParams("thing.m.user.online.update", "1.0", phoneCode);
        // The request carries the given sid instead of the saved user's session, and nothing is
        // saved locally on success.
        params.setSession(sid);
        params.putPostData("countryCode", phoneCode);
        params.putPostData("username", username);
        params.putPostData("regionCode", regionCode);
        new Business().asyncRequestBoolean(params, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean result, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean result, String apiName) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void logoutMultiTerminal(String terminalId, String uid, final IBooleanCallback callback) {
        // Ends the sign-in of the terminal with the given id; the user saved here is left
        // untouched.
        ApiParams params = new ApiParams("thing.m.user.terminal.delete", "1.0");
        params.putPostData("terminalId", terminalId);
        params.putPostData("uid", uid);
        new Business().asyncRequestBoolean(params, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean result, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean result, String apiName) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /** Sets the user's nickname in the cloud, then in the saved user. */
    public void updateNickName(String nickName, final IResultCallback callback) {
        ApiParams params = new ApiParams("thing.m.user.nick.name.update", "1.0");
        params.putPostData("nickName", nickName);
        new Business().asyncRequestBoolean(params, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean result, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean result, String apiName) {
                User current = getUser();
                // The nickname changes locally only after the cloud accepts it; with no saved
                // user, only the callback runs.
                if (current != null) {
                    current.setNickName(nickName);
                    saveUser(current);
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void updateTimeZone(String timeZoneId, final IResultCallback callback) {
        ApiParams params = new ApiParams("thing.m.user.timezone.update", "1.0");
        params.putPostData("timezoneId", timeZoneId);
        new Business().asyncRequestBoolean(params, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean result, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean result, String apiName) {
                User current = getUser();
                // As with the nickname, the time zone is written locally only on success and only
                // when a user is saved.
                if (current != null) {
                    current.setTimezoneId(timeZoneId);
                    saveUser(current);
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void getCommonServices(final ICommonConfigCallback callback) {
        // The answer is parsed into CommonConfigBean by the network layer and passed on unchanged.
        new Business().asyncRequest(new ApiParams("thing.m.app.common.service.get", "1.0"), CommonConfigBean.class,
                new Business.ResultListener<CommonConfigBean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, CommonConfigBean result, String apiName) {
                        if (callback != null) {
                            callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, CommonConfigBean result, String apiName) {
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }
                });
    }

    /** Asks the cloud for the domain of a business code and key, and keeps it for the cache reads. */
    @Override
    public void queryDomainByBizCodeAndKey(final String businessCode, final String keyName, final IQurryDomainCallback callback) {
        ApiParams params = new ApiParams("thing.m.app.biz.domain.get", "1.0");
        params.putPostData("bizCode", businessCode);
        params.putPostData("key", keyName);
        new Business().asyncRequest(params, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject result, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject result, String apiName) {
                // The domain is read from the answer under keyName. A null answer or a missing key
                // gives the callback null and leaves any value cached earlier in place.
                String domain = result == null ? null : result.getString(keyName);
                if (domain != null) {
                    PreferencesUtil.set(KEY_DOMAIN + businessCode + "_" + keyName, domain);
                }
                if (callback != null) {
                    callback.onSuccess(domain);
                }
            }
        });
    }

    /**
     * Asks the cloud for all of the app's business domains; the callback gets them as one JSON object.
     */
    @Override
    public void queryAllBizDomains(final IQurryDomainCallback callback) {
        // Same API as the single lookup but without bizCode and key; the whole answer goes back
        // serialized as JSON text and nothing is cached.
        new Business().asyncRequest(new ApiParams("thing.m.app.biz.domain.get", "1.0"), new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject result, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject result, String apiName) {
                if (callback != null) {
                    callback.onSuccess(result == null ? null : result.toJSONString());
                }
            }
        });
    }

    @Override
    public String queryDomainByBizCodeAndKeyFromCache(String businessCode, String keyName) {
        // Reads only what queryDomainByBizCodeAndKey has stored; this makes no cloud call.
        return PreferencesUtil.getString(KEY_DOMAIN + businessCode + "_" + keyName);
    }

    @Override
    public void updateUserInfo(final IResultCallback callback) {
        new Business().asyncRequest(new ApiParams("thing.m.user.info.get", "1.0"), User.class, new Business.ResultListener<User>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, User result, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, User result, String apiName) {
                // Read before the answer is saved, so the signed-in sid can be carried over to it.
                User current = getUser();
                if (result != null) {
                    // The answer describes the account; the session stays the one signed in.
                    if (TextUtils.isEmpty(result.getSid()) && current != null) {
                        result.setSid(current.getSid());
                    }
                    // The whole answer replaces the saved user, so the sid is the only field kept
                    // from the old copy. A null answer saves nothing, but the callback still
                    // reports success.
                    saveUser(result);
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void getDeviceCount(final IUserBusinessCallback<DeviceCountResult> callback) {
        // The count is parsed into DeviceCountResult and passed on unchanged.
        new Business().asyncRequest(new ApiParams("thing.m.user.device.count", "1.0"), DeviceCountResult.class,
                new Business.ResultListener<DeviceCountResult>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, DeviceCountResult result, String apiName) {
                        if (callback != null) {
                            callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, DeviceCountResult result, String apiName) {
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }
                });
    }

    /** The guest account is named after this install, so that the cloud keeps one per install. */
    @Override
    public void touristRegisterAndLogin(String countryCode, final IRegisterCallback callback) {
        // Generated once and kept, so repeated guest registrations from this install send the same
        // username; clearing the app's preferences yields a new one.
        String installId = PreferencesUtil.getString(KEY_TOURIST);
        if (TextUtils.isEmpty(installId)) {
            installId = UUID.randomUUID().toString();
            PreferencesUtil.set(KEY_TOURIST, installId);
        }
        ApiParams params = new ApiParams("thing.m.user.tourist.register", "1.0", countryCode);
        // No session is required, because the guest is not signed in yet.
        params.setSessionRequire(false);
        params.putPostData("countryCode", countryCode);
        params.putPostData("username", installId);
        new Business().asyncRequest(params, User.class, new Business.ResultListener<User>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, User result, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, User result, String apiName) {
                // Saves the guest and notifies the login listeners before the caller hears of it.
                loginSuccess(result);
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    @Override
    public void touristBindWithUserName(String countryCode, String userName, String code, String password, IBooleanCallback callback) {
        ApiParams params = new ApiParams("thing.m.user.tourist.bind", "1.0", countryCode);
        params.putPostData("countryCode", countryCode);
        params.putPostData("username", userName);
        params.putPostData("code", code);
        // The password is sent as its MD5 digest in base64, never as given.
        params.putPostData("passwd", MD5Util.md5AsBase64(password));
        // The method references are bound only when a callback exists; requestBoolean skips a null
        // success or error.
        requestBoolean(params, callback == null ? null : callback::onSuccess, callback == null ? null : callback::onError);
    }

    @Override
    public void resetEmailPassword(String countryCode, String email, String code, String newPassword, IResetPasswordCallback callback) {
        ApiParams params = new ApiParams("thing.m.user.email.password.reset", "1.0", countryCode);
        params.putPostData("email", email);
        // The two reset variants differ only in the API name and in which field, email or mobile,
        // names the account.
        resetPassword(params, countryCode, code, newPassword, callback);
    }

    @Override
    public void resetPhonePassword(String countryCode, String phone, String code, String newPassword, IResetPasswordCallback callback) {
        ApiParams params = new ApiParams("thing.m.user.mobile.password.reset", "1.0", countryCode);
        params.putPostData("mobile", phone);
        resetPassword(params, countryCode, code, newPassword, callback);
    }

    /** A password is reset signed out: the code proves the account. */
    private void resetPassword(ApiParams params, String countryCode, String code, String newPassword, IResetPasswordCallback callback) {
        params.setSessionRequire(false);
        params.putPostData("countryCode", countryCode);
        params.putPostData("code", code);
        // Hashed the same way as in touristBindWithUserName.
        params.putPostData("newPasswd", MD5Util.md5AsBase64(newPassword));
        requestBoolean(params, callback == null ? null : callback::onSuccess, callback == null ? null : callback::onError);
    }

    private void requestBoolean(ApiParams params, final Runnable success, final BiConsumer<String, String> error) {
        // The Boolean in the answer is not checked: any success response runs success, and any
        // failure passes its error code and message to error.
        new Business().asyncRequestBoolean(params, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean result, String apiName) {
                if (error != null) {
                    error.accept(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean result, String apiName) {
                if (success != null) {
                    success.run();
                }
            }
        });
    }
}

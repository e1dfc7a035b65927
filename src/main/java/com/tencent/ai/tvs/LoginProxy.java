/*
 * Process-wide singleton that runs WeChat and QQ login for the SDK and keeps the resulting session
 * in a token store and a profile store. registerApp must run once before anything else; it builds
 * the platform managers, the stores, the environment listener and the account and binding APIs.
 * tvsLogin records one pending callback, clears any old session and starts the platform login. The
 * platform listener then passes a WeChat auth code, or QQ login info after a user-info sync, to
 * accountApi.manageAccount. The result is saved to both stores, and the pending callback is fired
 * once and cleared. Token verification, logout, device binding and the CoreAdapter registered with
 * CoreRegistry all read the same stores.
 */
package com.tencent.ai.tvs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.core.account.AuthDelegate;
import com.tencent.ai.tvs.core.account.QQOpenAccountManager;
import com.tencent.ai.tvs.core.account.TVSAccountInfo;
import com.tencent.ai.tvs.core.account.WxAccountManager;
import com.tencent.ai.tvs.core.account.api.AccountApi;
import com.tencent.ai.tvs.core.binding.api.BindingApi;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.core.common.TVSDevice;
import com.tencent.ai.tvs.env.ELoginEnv;
import com.tencent.ai.tvs.env.ELoginPlatform;
import com.tencent.ai.tvs.env.EnvManager;
import com.tencent.ai.tvs.web.dmsdk.ICore;

import qrom.component.config.PackageNameHolder;
import qrom.component.wup.base.RunEnv;
import qrom.component.wup.base.RunEnvType;

import unnamed.AppInitializer;
import unnamed.SdkConfig;
import unnamed.ArgChecker;
import unnamed.LoginInfo;
import unnamed.AuthDelegateWrapper;
import unnamed.UserInfo;
import unnamed.ProfileStoreApi;
import unnamed.AccountApiImpl;
import unnamed.TokenStore;
import unnamed.ProfileStore;
import unnamed.BindingApiImpl;
import unnamed.AccountResult;
import unnamed.CoreRegistry;

/**
 * 登录管理器，封装登录管理逻辑。提供登录、登出功能。
 */
public class LoginProxy {

    private static final String TAG = "LoginProxy";

    public interface LogReportCallback {
    }

    /**
     * Holder-class idiom: the JVM creates the instance on first use of getInstance, and class
     * initialization makes that thread-safe without locking.
     */
    static class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        private static LoginProxy instance = new LoginProxy();
    }


    /**
     * Holds the application context rather than the caller's context, so the singleton does not
     * keep an Activity alive.
     */
    private Context appContext;

    /**
     * Set only at the end of registerApp; while it is true, another registerApp call throws
     * AlreadyInitializedException.
     */
    private boolean initialized;
    private boolean sdkReady = false;
    /**
     * Assigned nowhere else, so loginWx and loginQqOpen always log out the current session before
     * starting a new one.
     */
    private boolean logoutBeforeLogin = true;

    private EnvManager envManager;

    private WxAccountManager wxAccountManager;

    private QQOpenAccountManager qqAccountManager;

    // Management
    private LoginWupManager wupManager;
    /**
     * Callback of the latest tvsLogin. onLoginSuccess or onLoginError fires it and then nulls it.
     * A second tvsLogin before completion replaces it, and the earlier callback is never called.
     */
    private TVSCallback pendingCallback;

    // Components
    private TokenStore tokenStore;
    /**
     * Package-private so ProfileTokenCallback can write the profile token.
     */
    ProfileStore profileStore;

    // API
    private AccountApi accountApi;
    private BindingApi bindingApi;

    // Listener & Delegate
    private AuthDelegate authDelegate;

    private LoginProxy() {
    }

    public static LoginProxy getInstance() {
        return InstanceHolder.instance;
    }

    // initializer
    public void registerApp(Context context, String wechatAppID, String tencentOpenAppID, AuthDelegate authDelegate) {
        // The check runs before any state is touched, so a rejected second call leaves the
        // existing setup intact.
        if (initialized) {
            throw new AlreadyInitializedException();
        }
        DMLog.info(TAG, "registerApp: context = [" + context + "], wxAppID = [" + wechatAppID + "], " +
                        "qqOpenAppID = [" + tencentOpenAppID + "], authDelegate = [" + authDelegate + "]");
        // The application context is used for every component built below, including the stores
        // and the account managers.
        appContext = context.getApplicationContext();
        AppInitializer.init(context, "YOUR_APP_ID", this.getVersion());

        appContext.getExternalCacheDir();
        PackageNameHolder.setPackageName(context.getPackageName());

        // Login
        initWxAccount(appContext, wechatAppID);
        initQqAccount(appContext, tencentOpenAppID);
        // The token store is built with both app IDs and then handed to ProfileStore and, further
        // down, to AccountApiImpl, so all three share one session.
        tokenStore = new TokenStore(appContext, wechatAppID, tencentOpenAppID);
        profileStore = new ProfileStore(appContext, tokenStore);
        wupManager = new LoginWupManager(appContext);

        envManager = EnvManager.getInstance();
        envManager.init(appContext);
        LoginProxy self = this;
        EnvManager.EnvChangedListener l;
        // The listener is kept in a local so it can be invoked once by hand with a null previous
        // env. That sets RunEnv for the current environment at startup, and the null keeps
        // onEnvChanged from logging out.
        envManager.addEnvChangedListener(
                l = (prev, now) -> self.onEnvChanged(prev, now));
        l.onEnvChanged(null, envManager.getEnv());

        // Delegate
        setAuthDelegate(authDelegate);

        // TVS Access
        CoreRegistry.register(new CoreAdapter());
        accountApi = ApiFactory.newAccountApi(tokenStore);
        bindingApi = ApiFactory.newBindingApi(this.authDelegate);

        // Set last, so if any earlier step throws, the flag stays false and registerApp can be
        // attempted again.
        initialized = true;

        // Initial Log
        DMLog.logInitInfo(TAG, context, tokenStore.getTokenInfo(), SdkConfig.getInstance().getChannel());
    }

    /**
     * Maps each login environment to the WUP RunEnvType, for example TEST to Gamma. An environment
     * outside the four cases leaves RunEnv as it was. After startup (prev non-null), switching
     * environments while a token exists logs the user out.
     */
    private void onEnvChanged(ELoginEnv prev, ELoginEnv now) {
        DMLog.debug(TAG, "registerApp: onEnvChanged: previous = " + prev + ", now = " + now);
        switch (now) {
            case FORMAL:
                RunEnv.get().setEnvType(RunEnvType.IDC);
                break;
            case TEST:
                RunEnv.get().setEnvType(RunEnvType.Gamma);
                break;
            case EX:
                RunEnv.get().setEnvType(RunEnvType.EX);
                break;
            case INNER_DEV:
                RunEnv.get().setEnvType(RunEnvType.INNERDEV);
                break;
        }
        if (prev != null && isTokenExist()) {
            logout();
        }
    }

    // -- Properties & Listener --

    public LoginInfo getLoginInfo() {
        // TokenStore implements LoginInfo, so callers read the live session state directly.
        return tokenStore;
    }

    public ProfileStoreApi getProfileStore() {
        return profileStore;
    }

    public AuthDelegate getAuthDelegate() {
        return authDelegate;
    }

    public void setAuthDelegate(AuthDelegate authDelegate) {
        DMLog.info(TAG, "setAuthDelegate: authDelegate = [" + authDelegate + "]");
        // Every delegate, including null, is wrapped, so getAuthDelegate returns the wrapper and
        // never the raw argument.
        this.authDelegate = new AuthDelegateWrapper(authDelegate);
    }

    // public APIs

    // 判断token是否存在
    public boolean isTokenExist() {
        DMLog.info(TAG, "isTokenExist");
        // The token store records a single platform, so at most one of these checks can be true.
        return hasTokenFor(ELoginPlatform.WX) || hasTokenFor(ELoginPlatform.QQOpen);
    }

    public boolean hasTokenFor(ELoginPlatform platform) {
        DMLog.info(TAG, "isTokenExist: platform = [" + platform + "]");
        // A null platform returns false without reading the store.
        return platform != null && tokenStore.getPlatform() == platform;
    }

    /**
     * Login the account.
     *
     * @param platform            Login platform.
     *                            When platform is a valid {@link ELoginPlatform} value:
     *                            <ul>
     *                                <li>WX: Login in wx platform, ignore <b>activityForQQ</b></li>
     *                                <li>QQOpen: Login in qq platform, activityForQQ <b>must be passed</b></li>
     *                            </ul>
     *                            Cannot be null.
     * @param activityForQQ       Activity used for the QQ login.
     *                            Cannot be null when <b>platform</b> is QQOpen.
     * @param callback            Results.
     */
    public void tvsLogin(ELoginPlatform platform, Activity activityForQQ, @NonNull TVSCallback callback) {
        DMLog.info(TAG, "tvsLogin: platform = [" + platform + "], activityForQQ = [" + activityForQQ + "], callback = " +
                "[" + callback + "]");
        ArgChecker.checkNotNull(callback, "callback must not be null");
        // Bad arguments fail synchronously with -233006 and leave pendingCallback untouched. For
        // example, QQOpen with a null activity fails here before any logout happens.
        if (platform == null ||
                (platform == ELoginPlatform.QQOpen && activityForQQ == null)) {
            DMLog.error(TAG, "tvsLogin: code = [-233006]");
            callback.onFailure(-233006);
            return;
        }
        // Stored before the platform login starts, because the result arrives later through the
        // listeners set up in initWxAccount or initQqAccount.
        this.pendingCallback = callback;

        if (ELoginPlatform.WX == platform) {
            loginWx();
        } else if (ELoginPlatform.QQOpen == platform) {
            loginQqOpen(activityForQQ);
        } else {
            DMLog.error(TAG, "tvsLogin: code = [-233006]: Invalid platform [" + platform + "]");
            callback.onFailure(-233006);
        }
    }

    public boolean isAccountLoggedIn() {
        // Only the WeChat manager is consulted; a QQ session does not affect the result.
        boolean ret = wxAccountManager.isLoggedIn();
        return ret;
    }

    public Context getAppContext() {
        return appContext;
    }

    // 验证服务端的 token
    public void tvsTokenVerify(@NonNull TVSCallback callback) {
        DMLog.info(TAG, "tvsTokenVerify: callback = [" + callback + "]");
        ArgChecker.checkNotNull(callback, "callback must not be null");
        // Verification is done by refreshing the token on the stored platform, with WX checked
        // first. With no stored token, the callback gets -233004 and no request is made.
        if (hasTokenFor(ELoginPlatform.WX)) {
            refreshWxToken(callback);
        } else if (hasTokenFor(ELoginPlatform.QQOpen)) {
            refreshQqOpenToken(callback);
        } else {
            callback.onFailure(-233004);
        }
    }

    // 注销
    public void logout() {
        DMLog.info(TAG, "logout");
        // Each platform branch runs only if the store's platform matches. With no token, neither
        // manager is logged out and nothing is cleared.
        if (hasTokenFor(ELoginPlatform.WX)) {
            logoutWx();
        }
        if (hasTokenFor(ELoginPlatform.QQOpen)) {
            logoutQqOpen(appContext);
        }
        DMLog.logTokenInfo(TAG, tokenStore.getTokenInfo());
    }

    // 绑定token以及device_id
    public void bindPushDevice(TVSDevice device, @NonNull TVSCallback callback) {
        DMLog.info(TAG, "bindPushDevice: device = [" + device + "], callback = [" + callback + "]");
        ArgChecker.checkNotNull(callback, "callback must not be null");
        // Invalid devices are rejected with -233006 before bindingApi makes any request; the same
        // check guards unbind and getBoundAccount.
        if (!ArgChecker.isValidDevice(device)) {
            callback.onFailure(-233006);
            return;
        }
        bindingApi.bindDevice(device, callback);
    }

    // 解绑 token 以及 device_id
    public void unbindPushDevice(TVSDevice device, @NonNull TVSCallback callback) {
        DMLog.info(TAG, "unbindPushDevice: device = [" + device + "], callback = [" + callback + "]");
        ArgChecker.checkNotNull(callback, "callback must not be null");
        if (!ArgChecker.isValidDevice(device)) {
            callback.onFailure(-233006);
            return;
        }
        bindingApi.unbindDevice(device, callback);
    }

    // 获取 token 绑定了哪些 device_id 信息
    public void getBoundAccount(TVSDevice device, @NonNull TVSCallback1<TVSAccountInfo> callback) {
        DMLog.info(TAG, "getBoundAccount: device = [" + device + "], callback = [" + callback + "]");
        ArgChecker.checkNotNull(callback, "callback must not be null");
        if (!ArgChecker.isValidDevice(device)) {
            callback.onFailure(-233006);
            return;
        }
        bindingApi.getBoundAccount(device, callback);
    }

    public boolean isAuthEnabled() {
        return true;
    }

    /**
     * SDK version
     */
    public String getVersion() {
        // This string is also passed to AppInitializer.init during registerApp.
        return "2.3.0_20191223";
    }

    // 初始化微信登录
    private void initWxAccount(Context context, String wechatAppID) {
        wxAccountManager = WxAccountManager.getInstance();
        // WeChat returns an auth code that is exchanged through loginWxWithCode. Errors go to
        // onLoginError, which completes the pending tvsLogin callback.
        wxAccountManager.init(context, wechatAppID, new WxAccountManager.WxLoginListener() {
            @Override
            public void onAuthCode(String code) {
                loginWxWithCode(code);
            }

            @Override
            public void onError(int errCode) {
                onLoginError(errCode);
            }
        });
    }

    // 初始化QQ登录
    private void initQqAccount(Context context, String tencentOpenAppID) {
        qqAccountManager = QQOpenAccountManager.getInstance();
        // QQ returns full login info, which must pass a user-info sync before the account call.
        // Errors end the pending login the same way as on WeChat.
        qqAccountManager.init(context, tencentOpenAppID, new QQOpenAccountManager.QQLoginListener() {
            @Override
            public void onLoginInfo(QQOpenAccountManager.QQLoginInfo loginInfo) {
                setUserInfoForQQOpenLogin(loginInfo);
            }

            @Override
            public void onError(int errCode) {
                onLoginError(errCode);
            }
        });
    }

    // 微信登录
    private void loginWx() {
        if (logoutBeforeLogin) {
            logout();
        }
        wxAccountManager.login();
    }

    //  QQ登录
    private void loginQqOpen(Activity activity) {
        if (logoutBeforeLogin) {
            logout();
        }
        qqAccountManager.login(activity);
    }

    // 登录成功回调
    private void onLoginSuccess() {
        DMLog.info(TAG, "onLoginSuccess");
        DMLog.logTokenInfo(TAG, tokenStore.getTokenInfo());
        // The null check means each tvsLogin callback fires at most once. A result that arrives
        // with no pending callback is only logged.
        if (pendingCallback != null) {
            pendingCallback.onSuccess();
            pendingCallback = null;
        }
    }

    // 登录失败回调
    private void onLoginError(int errCode) {
        DMLog.error(TAG, "onLoginError: code = [" + errCode + "]");
        if (pendingCallback != null) {
            pendingCallback.onFailure(errCode);
            pendingCallback = null;
        }
    }

    // 登出微信
    private void logoutWx() {
        wxAccountManager.logout();
        // The manager is always logged out, but the shared stores are cleared only if they hold a
        // WX session.
        if (tokenStore.getPlatform() == ELoginPlatform.WX) {
            tokenStore.clear();
            profileStore.clear();
        }
    }

    //  qq 登出
    private void logoutQqOpen(Context context) {
        qqAccountManager.logout(context);
        // The whole token_info_file preferences file is wiped on every QQ logout, whatever
        // platform the token store records.
        clearTokenInfo(context);
        if (tokenStore.getPlatform() == ELoginPlatform.QQOpen) {
            tokenStore.clear();
            profileStore.clear();
        }
    }

    /**
     * The host Activity must forward its results here for QQ login to finish; the return value is
     * the QQ manager's answer.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return qqAccountManager.onActivityResult(requestCode, resultCode, data);
    }

    private void clearTokenInfo(Context context) {
        SharedPreferences sp = context.getSharedPreferences("token_info_file", Context.MODE_PRIVATE);
        if (sp != null) {
            // apply() on Android commits to disk asynchronously, so the file may briefly still
            // hold old values.
            sp.edit().clear().apply();
        }
    }

    private void loginWxWithCode(String wxCode) {
        DMLog.info(TAG, "manageAcctForWXLogin: code = [[MASKED]]");
        // WeChat login sends only the auth code; the openId and access-token arguments are null.
        accountApi.manageAccount(ELoginPlatform.WX, wxCode, null, null, new TVSCallback1() {
            @Override
            public void onSuccess(Object o) {
                onAccountResult((AccountResult) o);
            }

            public void onAccountResult(AccountResult result) {
                // The stored session is taken entirely from the server result before
                // onLoginSuccess fires the pending callback.
                tokenStore.save(result.accessToken, result.refreshToken, result.openId, result.unionId,
                        result.expireTime, result.scope);
                profileStore.save(result.nickname, result.avatarUrl, result.sex, result.userId);
                onLoginSuccess();
            }

            @Override
            public void onFailure(int returnCode) {
                onLoginError(returnCode);
            }
        });
    }

    /**
     * Adapter registered with CoreRegistry in registerApp. Each ICore method forwards to a public
     * method of the enclosing proxy, such as login to bindPushDevice, and ICore callers get the
     * same argument checks.
     */
    class CoreAdapter implements ICore {

        private CoreAdapter() {
        }

        @Override
        public boolean isInitialized() {
            return isAccountLoggedIn();
        }

        @Override
        public boolean isLoggedIn() {
            return isAuthEnabled();
        }

        @Override
        @NonNull
        public AuthDelegate getAuthDelegate() {
            return LoginProxy.this.getAuthDelegate();
        }

        @Override
        public boolean isSupported() {
            return isTokenExist();
        }

        @Override
        public void login(TVSDevice device, TVSCallback callback) {
            bindPushDevice(device, callback);
        }

        @Override
        public void logout(TVSDevice device, TVSCallback callback) {
            unbindPushDevice(device, callback);
        }

        @Override
        public void getAccountInfo(TVSDevice device, TVSCallback1<TVSAccountInfo> callback) {
            getBoundAccount(device, callback);
        }
    }

    // 刷新 token
    private void refreshWxToken(@NonNull TVSCallback callback) {
        DMLog.info(TAG, "manageAcctForWXRefresh: callback = [" + callback + "]");
        // A refresh reports to the caller's callback, not to pendingCallback. On success both
        // stores are rewritten from the result before onSuccess is called.
        accountApi.refreshToken(new TVSCallback1() {
            @Override
            public void onSuccess(Object o) {
                onAccountResult((AccountResult) o);
            }

            public void onAccountResult(AccountResult result) {
                DMLog.info(TAG, "manageAcctForWXRefresh: result = [" + result + "]");
                tokenStore.save(result.accessToken, result.refreshToken, result.openId, result.unionId,
                        result.expireTime, result.scope);
                profileStore.save(result.nickname, result.avatarUrl, result.sex, result.userId);

                DMLog.logTokenInfo(TAG, tokenStore.getTokenInfo());
                callback.onSuccess();
            }

            @Override
            public void onFailure(int returnCode) {
                DMLog.error(TAG, "manageAcctForWXRefresh: code = [" + returnCode + "]");
                callback.onFailure(returnCode);
            }
        });
    }

    // 同步QQ用户信息，成功后继续QQ登录
    private void setUserInfoForQQOpenLogin(QQOpenAccountManager.QQLoginInfo loginInfo) {
        DMLog.info(TAG, "setUserInfoForQQOpenLogin: loginInfo = [" + loginInfo + "]");
        UserInfo userInfo = new UserInfo();
        userInfo.setGender(1);
        userInfo.setNickname(loginInfo.nickname);
        userInfo.setAvatarUrl(loginInfo.avatarUrl);
        // The app ID comes from the static LoginInfo instance, and the openId comes from the QQ
        // login info.
        syncUserInfo(ELoginPlatform.QQOpen, LoginInfo.getInstance().getAppId(ELoginPlatform.QQOpen), loginInfo.openId,
                userInfo, new TVSCallback() {
                    @Override
                    public void onSuccess() {
                        // The account call runs only after the sync succeeds. A sync failure ends
                        // the login through onLoginError without touching the stores.
                        loginQqWithInfo(loginInfo);
                    }

                    @Override
                    public void onFailure(int returnCode) {
                        onLoginError(returnCode);
                    }
                });
    }

    private void syncUserInfo(ELoginPlatform platform, String appId, String openId, UserInfo userInfo, @NonNull TVSCallback callback) {
        DMLog.info(TAG, "syncUserInfoInternal: platform = [" + platform + "], appId = [" +
                appId + "], openId = [" + openId + "], userInfo = [" + userInfo + "], callback = [" + callback + "]");
        accountApi.syncUserInfo(platform, appId, openId, userInfo, callback);
    }

    private void loginQqWithInfo(QQOpenAccountManager.QQLoginInfo loginInfo) {
        DMLog.info(TAG, "manageAcctForQQOpenLogin: loginInfo = [" + loginInfo + "]");
        // QQ login sends no auth code; it sends the QQ openId and access token instead.
        accountApi.manageAccount(ELoginPlatform.QQOpen, null, loginInfo.openId, loginInfo.accessToken, new TVSCallback1() {
            @Override
            public void onSuccess(Object o) {
                onAccountResult((AccountResult) o);
            }

            public void onAccountResult(AccountResult result) {
                // Only the access token and userId come from the server result. The openId, QQ
                // access token and expire time are kept from the QQ login info.
                tokenStore.save(result.accessToken, loginInfo.openId, loginInfo.accessToken, "refreshToken", loginInfo.expireTime);
                profileStore.save(loginInfo.nickname, loginInfo.avatarUrl, loginInfo.gender, result.userId);
                onLoginSuccess();
            }

            @Override
            public void onFailure(int returnCode) {
                onLoginError(returnCode);
            }
        });
    }

    // 刷新 token
    private void refreshQqOpenToken(@NonNull TVSCallback callback) {
        // QQ refresh keeps the stored openId, app ID, refresh token, expire time and profile
        // fields. It replaces only the access token and userId with values from the result.
        accountApi.refreshToken(new TVSCallback1() {
            @Override
            public void onSuccess(Object o) {
                onAccountResult((AccountResult) o);
            }

            public void onAccountResult(AccountResult result) {
                DMLog.info(TAG, "manageAcctForQQOpenRefresh: result = [" + result + "]");

                tokenStore.save(result.accessToken, tokenStore.getOpenId(),
                        tokenStore.getAppId(), tokenStore.getRefreshToken(), tokenStore.getExpireTime());
                profileStore.save(profileStore.getNickname(), profileStore.getAvatarUrl(), profileStore.getSex(), result.userId);

                DMLog.logTokenInfo(TAG, tokenStore.getTokenInfo());
                callback.onSuccess();
            }

            @Override
            public void onFailure(int returnCode) {
                DMLog.error(TAG, "manageAcctForQQOpenRefresh: code = [" + returnCode + "]");
                callback.onFailure(returnCode);
            }
        });
    }

    /**
     * Factory for the two API implementations. The account API reads the token store, and the
     * binding API uses the wrapped auth delegate.
     */
    static class ApiFactory {
        private static AccountApi newAccountApi(LoginInfo loginInfo) {
            return new AccountApiImpl(loginInfo);
        }

        private static BindingApi newBindingApi(AuthDelegate delegate) {
            return new BindingApiImpl(delegate);
        }
    }

    /**
     * Thrown by registerApp when it is called after a successful initialization.
     */
    public static class AlreadyInitializedException extends RuntimeException {

        private AlreadyInitializedException() {
            super("DM Core SDK already initialized!");
        }
    }
}

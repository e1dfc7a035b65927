/*
 * Routes sign-in and sign-out events for the app. Each event sends an app-wide user event, may
 * start a pipeline scenario, and tells the registered LoginEventCallback listeners. onLoginEnd
 * leads to onLoginResult, which runs the teardown in onLoginStart, shows the session-expired toast
 * when asked, and then opens sign-in through onLoginInit. Sign-in opens through a custom login
 * module service when one is registered, and through the login_registerstyle1 route otherwise.
 * Listeners live in one list, and adding, removing and both notify loops all lock on it.
 */
package com.calverex.smart.commonbiz.login;

import android.content.Context;
import android.os.Bundle;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.user.api.IBaseUser;
import com.tuya.smart.commonbiz.api.login.AbsCustomLoginModuleService;
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService;

import java.util.ArrayList;
import java.util.List;

import com.calverex.smart.api.start.PipeLineManager;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.router.UrlBuilder;
import unnamed.ResourceStrings2;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.SchemeService;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.utils.LoginHelper;

public class LoginEventServiceImpl extends AbsLoginEventService {

    private static final String TAG = "LoginEventServiceImpl";

    /**
     * Every access in this class locks on the list itself, so outside code touching this public
     * field should hold the same lock. A callback that adds or removes a callback while it is
     * being notified changes the list mid-loop, which ArrayList rejects with
     * ConcurrentModificationException.
     */
    public List<LoginEventCallback> callbacks = new ArrayList<>();

    /** Tells the modules that listen to the app-wide user event, through the scheme service. */
    private static void sendUserEvent(Bundle bundle) {
        SchemeService schemeService = MicroContext.getService(SchemeService.class.getName());
        if (schemeService != null) {
            schemeService.sendEvent("global_user_event", bundle);
        }
    }


    @Override
    public void clearLoginState() {
        Bundle bundle = new Bundle();
        // Sends login=true, starts the login pipeline scenario, then calls onLoginFailure on every
        // listener; onRegionSwitched reuses this whole sequence.
        bundle.putBoolean("login", true);
        sendUserEvent(bundle);

        PipeLineManager.startScenario("com.calverex.smart.commonbiz.api.login.LoginPipelineScenarioType");
        synchronized (callbacks) {
            for (LoginEventCallback callback : callbacks) {
                callback.onLoginFailure();
            }
        }
    }

    /** A new region is a new sign-in: the modules hear of it as of one. */
    @Override
    public void onRegionSwitched(Context context) {
        clearLoginState();
    }

    /** The home screen opens over the screens of the switch, as after a sign-in. */
    @Override
    public void reLogin(Context context, Bundle params) {
        // Copies the caller's bundle so that adding flag_clear_top leaves it unchanged; a null
        // bundle yields one holding only that flag.
        Bundle bundle = params == null ? new Bundle() : new Bundle(params);
        bundle.putBoolean("flag_clear_top", true);
        UrlRouter.execute(UrlRouter.makeBuilderWithBundle(context, "home", bundle));
    }

    @Override
    public void onLoginInit(Context context, Bundle bundle) {

        AbsCustomLoginModuleService customLoginModuleServiceService = (AbsCustomLoginModuleService) MicroContext.getService(AbsCustomLoginModuleService.class.getName());
        // A registered custom login module takes over sign-in entirely; the bundle may be null, as
        // onLoginResult passes it.
        if (customLoginModuleServiceService != null) {
            customLoginModuleServiceService.initLoginModule(context, bundle);
        } else {
            UrlRouter.execute(new UrlBuilder(context, "login_registerstyle1").putExtras(bundle));
        }
    }

    @Override
    public void onLoginStart(Context context) {
        // The steps run in this order: the login=false event, the logout scenario, clearing local
        // user data, routing to socialLayout with the application context, removing the user, then
        // onLoginSuccess on every listener.
        Bundle bundle = new Bundle();
        bundle.putBoolean("login", false);
        sendUserEvent(bundle);

        PipeLineManager.startScenario("com.calverex.smart.commonbiz.api.login.LogoutPipelineScenarioType");

        LoginHelper.clearUserData(context);

        UrlRouter.execute(UrlRouter.makeBuilder(MicroContext.getApplication(), "socialLayout"));
        PluginManager.service(IBaseUser.class)
                .removeUser();


        synchronized (callbacks) {
            for (LoginEventCallback callback : callbacks) {
                callback.onLoginSuccess();
            }
        }
    }

    @Override
    public void onLoginEnd(Context context) {
        L.logInLocal(TAG, "session is invalidate");
        // An invalid session always shows the expiry toast.
        onLoginResult(context, true);
    }

    @Override
    public void onLoginResult(Context context, boolean showTip) {
        // Teardown runs before the toast and the sign-in screen, so sign-in starts with user data
        // already cleared; onLoginInit gets a null bundle.
        onLoginStart(context);
        L.logInLocal(TAG, "logout + tip" + showTip);
        if (showTip) {
            ToastUtil.showToast(context, ResourceStrings2.login_session_expired);
        }
        onLoginInit(context, null);
    }


    @Override
    public void addLoginEventCallback(LoginEventCallback callback) {
        synchronized (callbacks) {
            callbacks.add(callback);
        }
    }

    @Override
    public void removeLoginEventCallback(LoginEventCallback callback) {
        synchronized (callbacks) {
            callbacks.remove(callback);
        }
    }
}

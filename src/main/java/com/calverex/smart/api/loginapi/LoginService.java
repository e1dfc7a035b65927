package com.calverex.smart.api.loginapi;

import android.content.Context;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService;

/**
 * Login service: prepares the login screens, opens the account logoff flow and closes a login
 * flow once the user is signed in.
 */
public abstract class LoginService extends MicroService {

    public abstract void prepare(Context context);

    public abstract void startLogoff(Context context);

    /**
     * Tells the login event service that the user has signed in: its signed-in step (the user
     * event with login true, the login pipeline, the callbacks' onLogin). Its onLoginEnd is the
     * session-expired step, which signs the user out.
     */
    public void onLoginFinished(Context context) {
        AbsLoginEventService events = (AbsLoginEventService) MicroContext.getServiceManager()
                .findServiceByInterface(AbsLoginEventService.class.getName());
        if (events != null) {
            events.clearLoginState();
        }
    }
}

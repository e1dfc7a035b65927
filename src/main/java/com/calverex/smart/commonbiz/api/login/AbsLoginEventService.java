package com.calverex.smart.commonbiz.api.login;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsLoginEventService extends MicroService {


    public abstract void onLoginInit(Context context, Bundle params);

    /** The flip screen's short name for {@link #onLoginInit}. */
    public void n2(Context context, Bundle params) {
        onLoginInit(context, params);
    }

    public abstract void onLoginStart(Context context);

    public abstract void onLoginEnd(Context context);


    public abstract void onLoginResult(Context context, boolean success);

    public abstract void clearLoginState();

    public abstract void addLoginEventCallback(LoginEventCallback callback);

    public abstract void removeLoginEventCallback(LoginEventCallback callback);

    public interface LoginEventCallback {
        void onLoginSuccess();

        void onLoginFailure();
    }
}

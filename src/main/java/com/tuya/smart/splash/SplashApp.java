/*
 * When a login-success event arrives, waits four seconds and then, if the user is still logged in,
 * asks the personal center plugin's push instance for marketing status. Both result callbacks are
 * empty, so the request is made only for its own effect. route does nothing.
 */
package com.tuya.smart.splash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Keep;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.user.api.IBaseUser;
import com.calverex.smart.interior.api.IThingPersonalCenterPlugin;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import com.calverex.smart.api.module.ModuleApp;

@Keep
public class SplashApp extends ModuleApp {

    @SuppressLint("all")
    private void afterLogin() {
        // new Handler() binds to the calling thread's Looper, so invokeEvent must run on a thread
        // that has one; login is checked again when the task runs, after the 4000 ms delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                IBaseUser user = PluginManager.service(IBaseUser.class);
                if (user != null && user.isLogin()) {
                    IThingPersonalCenterPlugin plugin = PluginManager.service(IThingPersonalCenterPlugin.class);
                    if (plugin != null) {
                        plugin.getPushInstance().getMarketingStatus(new ITuyaDataCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean result) {
                            }

                            @Override
                            public void onError(String errorCode, String errorMessage) {
                            }
                        });
                    }
                }
            }
        }, 4000);
    }

    @Override
    public void route(Context context, String path, Bundle extras, int requestCode) {

    }

    @Override
    public void invokeEvent(String event, Bundle data) {
        // Assumes data is non-null for global_user_event; other events and a false login flag are
        // ignored.
        if ("global_user_event".equals(event) && data.getBoolean("login")) {  // login success
            afterLogin();
        }
    }
}

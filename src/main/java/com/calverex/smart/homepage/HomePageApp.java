/*
 * Entry point for the home-page module, reacting to app-wide events and handling route requests.
 * When invokeEvent sees a global user event whose bundle flags a login, it asks the user plugin to
 * fetch all business domains and logs only the outcome. route handles just the "sub_device_list"
 * url by starting a device-list activity looked up by class name and forwarding any extras.
 */
package com.calverex.smart.homepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.user.api.IQurryDomainCallback;
import com.tuya.smart.interior.api.ITuyaUserPlugin;

import com.calverex.smart.api.module.ModuleApp;

/**
 * HomePage application
 *
 */
public class HomePageApp extends ModuleApp {
    public static final String LOG_TAG = "HomePageApp";

    public static String getLogTag() {
        return LOG_TAG;
    }

    /**
     * Does nothing when no user plugin service is registered; both callbacks only log, so no
     * result is kept here.
     */
    public final void queryBizDomains() {
        ITuyaUserPlugin userPlugin = PluginManager.service(ITuyaUserPlugin.class);
        if (userPlugin != null) {
            userPlugin.getUserInstance().queryAllBizDomains(new IQurryDomainCallback() {
                @Override
                public void onSuccess(String mqtt) {
                    L.i(HomePageApp.getLogTag(), "queryAllBizDomains onSuccess");
                }

                @Override
                public void onError(String errorCode, String error) {
                    L.e(HomePageApp.getLogTag(), "queryAllBizDomains onError: " + error);
                }
            });
        }
    }

    @Override
    public void invokeEvent(String eventId, Bundle eventData) {
        super.invokeEvent(eventId, eventData);
        // The base class handles the event first. TextUtils.equals tolerates null, so a null
        // eventId simply skips the domain query.
        if (TextUtils.equals(eventId, "global_user_event")
                && eventData.getBoolean("login")) {
            queryBizDomains();
        }
    }

    @Override
    public void route(Context context, String url, Bundle bundle, int requestCode) {
        // Any other url is ignored and nothing is started.
        if ("sub_device_list".equals(url)) {
            try {
                // The activity class is resolved by name at run time, so this class has no
                // compile-time link to it. If the class is absent, the exception is printed and no
                // screen opens.
                Intent intent = new Intent(context, Class.forName("com.tuya.smart.homepage.view.classic.activity.DeviceListActivity"));
                if (bundle != null) {
                    intent.putExtras(bundle);
                }
                context.startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

    }
}

package com.zenlanex.smart.gzlminiapp.miniapp;

import android.app.Activity;
import android.app.Application;

import com.zenlanex.smart.gzlminiapp.core.api.lifecycle.GZLLifecycleManager;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;

/**
 * The mini-app routers' start: the first route hands the SDK the app and registers the container's
 * activity life-cycle manager, whose top activity is the screen a router's message shows on.
 */
public class GZLMiniAppInitial {

    private static boolean initialized;

    public static synchronized void init() {
        if (initialized) {
            return;
        }
        Application app = GZLWrapper.instance.getApplication();
        GZLMiniAppSDK.init(app);
        GZLLifecycleManager.getInstance().register(app);
        initialized = true;
    }

    public static Activity getCurrentActivity() {
        return GZLLifecycleManager.getInstance().getTopActivity();
    }
}

/*
 * Lets outside callers close a running mini app and check whether a page is running. openPage does
 * nothing for an empty id or when no mini app matches the id and type. Otherwise it schedules the
 * exit on the ThreadEnv executor and returns at once. The exit pops the mini app's stack and then
 * applies the page transition against the caller's activity.
 */
package com.zenlanex.smart.gzlminiapp.core.service;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.PageAnimUtil;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppInterfaceService;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService
public class MiniAppInterfaceServiceImpl extends AbsMiniAppInterfaceService {

    @Override
    public void openPage(Activity context, @Nullable String id, @Nullable String type) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        MiniApp app = GZLMiniAppManager.getInstance().findMiniApp(id, type);
        if (null == app) {
            return;
        }
        // The MiniApp looked up before scheduling is captured by the task, so the transition uses
        // that instance's type and page URL.
        ThreadEnv.executor().execute(() -> {
            exitMiniApp(id, type, context, app);
        });
    }

    @Override
    public boolean checkPage(@Nullable String miniAppId, @Nullable String type, @Nullable String pagePath) {
        // Delegates fully to the manager; null arguments are passed through as they are.
        return GZLMiniAppManager.getInstance().isRunning(miniAppId, type, pagePath);
    }


    private static void exitMiniApp(String miniAppId, String type, Activity context, MiniApp app) {
        GZLLog.info("MiniAppInterfaceServiceImpl", "exitMiniApp");
        // No exit params are passed here, unlike the plugin service's close path, which forwards
        // its params.
        MiniAppStackUtil.getOrCreate(miniAppId, type)
                .exitMiniApp(null);
        PageAnimUtil.INSTANCE
                .applyTransition(context, app.getAppType(), app.getPageUrl());
    }
}

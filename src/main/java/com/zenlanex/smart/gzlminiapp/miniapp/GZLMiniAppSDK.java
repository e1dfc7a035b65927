package com.zenlanex.smart.gzlminiapp.miniapp;

import android.app.Application;

import com.calverex.android.universal.apimanager2.ModuleInfoRepo;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPreloader;
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerViewLoader;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * The mini-app SDK's start (the start pipeline's GZLMiniAppPipeLine calls it): it hands the
 * plug-in API registry (thing_plugin_config.json, read from the app's assets) the application, so
 * that the registry can be read before any container has opened; and gives the container's
 * manager its preloader (once), which makes and preloads the mini apps it opens; and reads the
 * diff-layer views' classes by native type from the assets' gzl_config.json (once), which the
 * mini apps' createView calls make.
 */
public class GZLMiniAppSDK {

    private static boolean preloaderSet;

    /** @param application the app; null takes the one the launcher started with */
    public static void init(Application application) {
        Application app = application != null ? application : LauncherApplicationAgent.getInstance().getApplication();
        if (app != null) {
            ModuleInfoRepo.INSTANCE.setAppContext(app);
        }
        synchronized (GZLMiniAppSDK.class) {
            if (!preloaderSet) {
                GZLMiniAppManager.getInstance().setPreloader(new GZLMiniAppPreloader());
                preloaderSet = true;
                try {
                    BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                            (scope, continuation) -> DiffLayerViewLoader.Companion.getInstance().collectFormAssets(continuation));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }
}

/*
 * Owns the MiniAppContext of one MiniApp and keeps it in step with the hosting Activity.
 * attachActivity holds the Activity weakly and makes it the context's Context. Activity and
 * permission results go to the app's API channel when one exists. getAppContext fills the context
 * once, lazily, with the app id, the extras and a TUNIExtraEnv of sandbox paths, type code, track
 * id and log info. updateWindowEnv rebuilds screen size and status bar height, and release
 * unregisters the app from the diff-layer handler and clears the Activity reference.
 */
package com.zenlanex.smart.gzlminiapp.core.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.IApiChannel;
import com.zenlanex.smart.gzlminiapp.core.api.IContextManager;
import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppContext;
import com.zenlanex.smart.gzlminiapp.core.channel.TUNIExtraEnvImpl;
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerBasicEventHandler;
import com.zenlanex.smart.gzlminiapp.core.sandbox.FileConstants;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIExtraEnv;
import com.calverex.android.universal.base.TUNIWindowEnv;

import java.io.File;
import java.lang.ref.WeakReference;

public class GZLContextManager implements IContextManager {

    @NonNull
    private final MiniApp miniApp;
    @NonNull
    private final MiniAppContext appContext;
    /**
     * Set through setExtras; prepareContext reads and writes it without a null check, so setExtras
     * must run before the first getAppContext call that gets past the early returns.
     */
    private Bundle extras;
    /**
     * Weak, so this manager does not keep a finished Activity alive; getActivity and
     * updateWindowEnv both handle a cleared reference.
     */
    private WeakReference<Activity> activityRef;

    public GZLContextManager(@NonNull MiniApp app) {
        miniApp = app;
        // Starts on the application Context with channel type MiniAppWeb; attachActivity or
        // setContext swap in another Context later.
        appContext = new MiniAppContext(
                GZLMiniAppUtil.getApplicationContext(), app, TUNIChannelType.MiniAppWeb);
        appContext.setSecurityManager(new TUNISecurityManagerImpl(app));
    }

    @Nullable
    @Override
    public Activity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    @Override
    public Bundle getExtras() {
        return extras;
    }

    public MiniAppContext getAppContext() {
        // Runs preparation on every call; after one full run prepareContext returns straight away.
        prepareContext();
        return appContext;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        IApiChannel channel = miniApp.getApiChannel();
        if (channel != null) {
            // Passes appContext, not the Activity argument, so the channel always receives this
            // mini app's context.
            channel.onActivityResult(appContext, requestCode, resultCode, data);
        }
    }

    public void onActivityDestroy(Activity activity) {
        GZLMiniAppManager.getInstance().setCurrentApp(miniApp);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        IApiChannel channel = miniApp.getApiChannel();
        if (channel != null) {
            channel.onRequestPermissionsResult(appContext, requestCode, permissions, grantResults);
        }
    }

    public void release() {
        DiffLayerBasicEventHandler.getSharedInstance().removePageManager(miniApp);
        IApiChannel channel = miniApp.getApiChannel();
        if (channel != null) {
            // The channel is resumed and then paused at once, so it ends in the paused state with
            // this context.
            channel.resume(appContext);
            channel.pause(appContext);
        }
        if (activityRef != null) {
            activityRef.clear();
        }
    }

    @Override
    public void attachActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
        // get() returns the Activity just passed, because the parameter still holds a strong
        // reference to it.
        appContext.setContext(activityRef.get());
    }

    @Override
    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    private void prepareContext() {
        // The in-app-tab flag doubles as the prepared marker. It is set only at the end of a full
        // run, so any early return leaves it false and the next call tries again.
        boolean hasPrepared = appContext.isInAppTab();
        if (miniApp.getMiniAppInfo() == null) {
            return;
        }
        if (hasPrepared) {
            return;
        }
        String pAppId = miniApp.getMiniAppId();
        String scene = miniApp.getScene();
        String version = miniApp.getVersionCode();
        // map the mini app type to the environment's type code
        int type;
        int result = GZLMiniAppUtil.getMiniAppType(miniApp.getMiniAppInfo());
        // Example: an app type of 1 maps to 2, 2 maps to 4, 100 maps to 3, and any other value
        // maps to 1.
        switch (result) {
            case 1:
                type = 2;
                break;
            case 2:
                type = 4;
                break;
            case 100:
                type = 3;
                break;
            default:
                type = 1;
                break;
        }
        // Checked after the type mapping, so an empty id skips all setup, including the prepared
        // flag.
        if (TextUtils.isEmpty(pAppId)) {
            return;
        }
        // Adds a default referer only when the caller's extras have none; it is built from
        // FileConstants.baseUrl, the app id and the version code, ending in page-frame.html, and
        // any formatting exception is ignored.
        if (!extras.containsKey("miniapp_inner_referer")) {
            try {
                extras.putString("miniapp_inner_referer",
                        String.format("%s/%s/%s/page-frame.html", FileConstants.baseUrl, miniApp.getMiniAppId(), miniApp.getVersionCode()));
            } catch (Exception e) {
            }
        }
        appContext.setExtras(extras);
        appContext.setId(pAppId);
        // A File.separator is appended to each sandbox and package path here, so every value
        // passed to the environment ends with a separator.
        String normalJsFiles = GZLSandboxMiniApp.getInstance().getCommonPath(pAppId) + File.separator;
        String tmpPath = GZLSandboxMiniApp.getInstance().getUserTempPath(pAppId) + File.separator;
        String filePath = GZLSandboxMiniApp.getInstance().getUserPath(pAppId) + File.separator;
        String storePath = GZLSandboxMiniApp.getInstance().getDataPath(pAppId) + File.separator;
        String nativeJsPath = GZLMiniAppPackage.getMiniAppDir(miniApp.getMiniAppInfo()) + File.separator;
        TUNIExtraEnv extraEnv = new TUNIExtraEnvImpl(miniApp);
        extraEnv.setAppId(pAppId);
        extraEnv.setVersion(version);
        extraEnv.setScene(scene);
        extraEnv.setCommonJsPath(normalJsFiles);
        extraEnv.setTempPath(tmpPath);
        extraEnv.setBasePath(filePath);
        extraEnv.setStoragePath(storePath);
        extraEnv.setNativeJsPath(nativeJsPath);
        extraEnv.setTrackId(GZLMiniAppTrackUtils.INSTANCE.getContainerKey(pAppId));
        extraEnv.setType(type);
        extraEnv.setAlias(miniApp.getAppAlias());
        extraEnv.setLogPath(miniApp.getLogManager().getLogPath());
        extraEnv.setLogName(miniApp.getLogManager().getLogName());
        appContext.setExtraEnv(extraEnv);
        // Set last, so the context counts as prepared only once extras, id and the extra
        // environment are all in place.
        appContext.setInAppTab(true);
    }

    @Override
    public void setContext(Context context) {
        appContext.setContext(context);
    }

    public void updateWindowEnv(boolean hasStatusBar) {
        TUNIWindowEnv windowEnv = new TUNIWindowEnv();
        // Falls back to the application Context when no Activity is attached or the weak reference
        // has been cleared.
        Context context = activityRef != null && activityRef.get() != null ? activityRef.get() : GZLMiniAppUtil.getApplicationContext();
        // With a status bar, getScreenSize is called with true and the real status bar height is
        // stored; otherwise it is called with false and the height is 0.
        if (hasStatusBar) {
            int[] height = GZLMiniAppUtil.getScreenSize(context, true);
            windowEnv.setWidth(height[0]);
            windowEnv.setHeight(height[1]);
            windowEnv.setStatusBarHeight(StatusBarUtil.getStatusBarHeight(context));
        } else {
            int[] height = GZLMiniAppUtil.getScreenSize(context, false);
            windowEnv.setWidth(height[0]);
            windowEnv.setHeight(height[1]);
            windowEnv.setStatusBarHeight(0);
        }
        appContext.setWindowEnv(windowEnv);
    }
}

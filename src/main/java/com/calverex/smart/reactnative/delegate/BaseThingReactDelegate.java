/*
 * Lets a container activity host one React Native app. A subclass supplies the host, onCreate
 * loads the main component into a new root view added to the container, and the other public
 * methods forward the activity's events to the host's instance manager. Each forward looks up the
 * manager anew and skips the call when there is no host or the host has no instance yet, so it
 * does nothing before a load or after a failed one. A failed load is logged, reported and posted
 * as one error.
 */
package com.calverex.smart.reactnative.delegate;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.calverex.smart.reactnative.event.NativeException;
import com.calverex.smart.reactnative.util.IThingReactNativeReport;
import com.calverex.smart.reactnative.util.RNLog;
import com.calverex.smart.reactnative.view.ThingReactRootView;
import com.calverex.smart.sdk.ThingSdk;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionListener;

/**
 * Runs one React Native app in a container's root view: on create it starts the app of the main
 * component through the container's host, and it hands the page's lifecycle, back presses,
 * results and permissions to the host's instance manager. A start that fails is posted on the
 * event bus as a {@link NativeException}, which the container shows as its load error.
 */
public abstract class BaseThingReactDelegate {
    /** The component that a panel's JS bundle registers. */
    public static final String MAIN_COMPONENT = "main";

    protected final Activity activity;
    protected final ThingReactRootView reactRootView;
    /**
     * These are the page's arguments; each React context the manager creates gets them as its
     * extra.
     */
    protected final Bundle launchArguments;
    protected final IThingReactNativeReport report;
    private ReactRootView reactView;
    private PermissionListener permissionListener;

    public BaseThingReactDelegate(Activity activity, ThingReactRootView reactRootView, Bundle launchArguments,
                                  IThingReactNativeReport report) {
        this.activity = activity;
        this.reactRootView = reactRootView;
        this.launchArguments = launchArguments;
        this.report = report;
    }

    protected abstract ReactNativeHost getReactNativeHost();

    /**
     * These are the props of the started app. This class gives none, and a subclass may override
     * this to give them.
     */
    @Nullable
    protected Bundle getLaunchOptions() {
        return null;
    }

    protected int getBackgroundColor() {
        return Color.WHITE;
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        loadApp(MAIN_COMPONENT);
    }

    protected void loadApp(String mainComponentName) {
        ReactNativeHost host = getReactNativeHost();
        // A subclass that returns no host is treated as a load error instead of throwing from
        // onCreate.
        if (host == null) {
            fail(new IllegalStateException("no React Native host for this container"));
            return;
        }
        try {
            // Asking the host for its manager builds one when it has none, so a host that cannot
            // build it throws here and the catch below handles it.
            ReactInstanceManager manager = host.getReactInstanceManager();
            // The native modules read the page's arguments from their context's extras.
            manager.addReactInstanceEventListener(context -> {
                if (context instanceof ReactApplicationContext) {
                    ((ReactApplicationContext) context).setExtra(launchArguments);
                }
            });
            // The view is added to the container only when a container view was given; otherwise
            // the app starts in a view that is never attached.
            reactView = new ReactRootView(activity);
            reactView.setBackgroundColor(getBackgroundColor());
            reactView.startReactApplication(manager, mainComponentName, getLaunchOptions());
            if (reactRootView != null) {
                reactRootView.addView(reactView);
            }
        } catch (RuntimeException e) {
            // Cleared so that onDestroy does not unmount a view whose app never started.
            reactView = null;
            fail(e);
        }
    }

    private void fail(Exception e) {
        RNLog.logError("BaseThingReactDelegate", "loadApp failed: " + e.getMessage());
        if (report != null) {
            // String.valueOf turns a missing message into the text null, and pid and uiVersion are
            // passed as null.
            report.reportError(null, null, String.valueOf(e.getMessage()));
        }
        ThingSdk.getEventBus().post(new NativeException(e));
    }

    /** The host's instance manager once it is made, else null. */
    @Nullable
    public ReactInstanceManager getReactInstanceManager() {
        ReactNativeHost host = getReactNativeHost();
        // hasInstance is checked first, so the lifecycle forwards never make the host build a
        // manager.
        return host != null && host.hasInstance() ? host.getReactInstanceManager() : null;
    }

    public void onResume(DefaultHardwareBackBtnHandler backBtnHandler) {
        ReactInstanceManager manager = getReactInstanceManager();
        if (manager != null) {
            manager.onHostResume(activity, backBtnHandler);
        }
    }

    public void onPause() {
        ReactInstanceManager manager = getReactInstanceManager();
        if (manager != null) {
            manager.onHostPause(activity);
        }
    }

    public void onDestroy() {
        // The app is unmounted before the host hears of the destroy, and the view is dropped so
        // that a second onDestroy skips this step.
        if (reactView != null) {
            reactView.unmountReactApplication();
            reactView = null;
        }
        ReactInstanceManager manager = getReactInstanceManager();
        if (manager != null) {
            manager.onHostDestroy(activity);
        }
    }

    /** True when the app took the back press. */
    public boolean onBackPressed() {
        ReactInstanceManager manager = getReactInstanceManager();
        if (manager == null) {
            return false;
        }
        manager.onBackPressed();
        // Returns true whenever a manager exists, whether or not the JS side handles the press;
        // false only when there is none.
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ReactInstanceManager manager = getReactInstanceManager();
        if (manager != null) {
            manager.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        // The listener is stored even below Android M, where no request is made, so no result
        // comes to clear it.
        permissionListener = listener;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(permissions, requestCode);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ReactInstanceManager manager = getReactInstanceManager();
        // The result goes first to the current React context's plugin handler and then to the
        // saved listener.
        if (manager != null && manager.getCurrentReactContext() instanceof com.facebook.react.bridge.ReactApplicationContext) {
            ((com.facebook.react.bridge.ReactApplicationContext) manager.getCurrentReactContext())
                    .onPluginPermissionsResult(requestCode, permissions, grantResults);
        }
        // The listener is dropped only when it returns true, so a listener that returns false goes
        // on receiving later results.
        if (permissionListener != null
                && permissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            permissionListener = null;
        }
    }
}

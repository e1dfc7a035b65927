/*
 * Lifecycle listener that turns on language debug mode when the first activity starts or when a
 * FamilyHomeActivity is created. Once the floating window manager is initialized, it moves the
 * icon and focus tracking onto each resumed activity and away from each paused one.
 */
package com.calverex.smart.language.debug.tool.manager;

import android.app.Activity;

import com.calverex.smart.language.debug.tool.LangDebugTool;

public class WindowStatusLifecycleListener implements ActivityLifeManager.ActivityLifeEvent {
    @Override
    public void onLastActivityFinished() {

    }

    @Override
    public void onFirstActivityStarted(Activity activity) {
        LangDebugTool.INSTANCE.enableDebugMode();
    }

    @Override
    public void onActivityStarted2(Activity activity) {

    }

    @Override
    public void onActivityStopped2(Activity activity) {

    }

    @Override
    public void onActivityCreate(Activity activity) {
        // Matched by the exact class name string, so a subclass does not match.
        if ("com.calverex.smart.hometab.activity.FamilyHomeActivity".equals(activity.getClass().getName())) {
            LangDebugTool.INSTANCE.enableDebugMode();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Before init there is no icon to move, so pause and resume are ignored.
        if (FloatWindowManager.getInstance().isInitialized()) {
            WindowStatusManager.getInstance().detachFromActivity(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (FloatWindowManager.getInstance().isInitialized()) {
            WindowStatusManager.getInstance().attachToActivity(activity);
        }
    }

    private WindowStatusLifecycleListener() {

    }

    public static WindowStatusLifecycleListener getInstance() {
        return InstanceHolder.instance;
    }

    static class InstanceHolder {
        private final static WindowStatusLifecycleListener instance = new WindowStatusLifecycleListener();
    }
}

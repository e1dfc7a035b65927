/*
 * Singleton that joins the launcher's cross-activity lifecycle callbacks once register is called.
 * Every callback body is empty, so registering adds it to the agent's list and nothing more.
 */
package com.calverex.smart.family;

import android.app.Activity;

import com.calverex.smart.api.start.LauncherApplicationAgent;

public class AppLifecycleListener implements LauncherApplicationAgent.CrossActivityLifecycleCallback {
    private AppLifecycleListener(){}

    public static AppLifecycleListener getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void register() {
        LauncherApplicationAgent.getInstance().registerCrossActivityLifecycleCallback(this);
    }

    @Override
    public void onCreated(Activity activity) {

    }

    @Override
    public void onStarted(Activity activity) {

    }

    @Override
    public void onStopped(Activity activity) {

    }

    @Override
    public void onDestroyed(Activity activity) {

    }

    /**
     * Holder idiom: JVM class initialization creates the instance on the first getInstance call,
     * exactly once even when calls run concurrently.
     */
    private static final class InstanceHolder{
        private static final AppLifecycleListener INSTANCE = new AppLifecycleListener();
    }
}

/*
 * Singleton that can join LauncherApplicationAgent's cross-activity lifecycle callbacks.
 * getInstance returns the single instance, and register adds it to the agent. Its onCreated,
 * onStarted, onStopped and onDestroyed bodies are empty.
 */
package com.calverex.smart.dynamic.string;

import android.app.Activity;

import com.calverex.smart.api.start.LauncherApplicationAgent;

public class AppLifeCycleHelper implements LauncherApplicationAgent.CrossActivityLifecycleCallback {


    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private AppLifeCycleHelper() {
    }

    /**
     * Holder idiom: the JVM creates INSTANCE when the holder class is first loaded through
     * getInstance. Class loading makes that creation lazy and done once, even across threads.
     */
    private static final class InstanceHolder {
        private static final AppLifeCycleHelper INSTANCE = new AppLifeCycleHelper();
    }
    public static AppLifeCycleHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Passes this same singleton each time it is called.
     */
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
}

/*
 * Singleton that tracks the app's activities through Application lifecycle callbacks and passes
 * each event on to registered ActivityLifeEvent listeners. It keeps a weak reference to the
 * activity most recently created, started or resumed, and a count of started activities. It uses
 * that count to report the first start and, when the count drops to zero on a finishing activity,
 * the end of the app's UI. It also drives the floating debug icon: shown on each resume, hidden
 * when the app goes to the background and destroyed when the last activity finishes. register must
 * run before any events arrive.
 */
package com.calverex.smart.language.debug.tool.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 管理Activity的生命周期
 *
 */

public final class ActivityLifeManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Weak, so a tracked activity can still be garbage collected; get then returns null.
     */
    private WeakReference<Activity> currentActivityRef;

    public Activity getCurrentActivity() {
        return null == currentActivityRef ? null : currentActivityRef.get();
    }

    public static ActivityLifeManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Started activities minus stopped ones.
     */
    private AtomicInteger startedCount = new AtomicInteger(0);

    /**
     * Listener list; addLifeEvent skips an entry that is already present by equals, so adding the
     * same listener twice still gives one call per event.
     */
    private ArrayList<ActivityLifeEvent> lifeEvents = new ArrayList<>(8);

    public void register(@NonNull Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    public void addLifeEvent(ActivityLifeEvent activityLifeEvent) {
        synchronized (lifeEvents) {
            if (!lifeEvents.contains(activityLifeEvent)) {
                this.lifeEvents.add(activityLifeEvent);
            }
        }
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Each create, start and resume replaces the current activity, so the reference follows
        // the foreground activity.
        currentActivityRef = new WeakReference<>(activity);
        for (ActivityLifeEvent event : lifeEvents) {
            event.onActivityCreate(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivityRef = new WeakReference<>(activity);
        // getAndIncrement returns the old count, so only the start that moves it from 0 to 1 fires
        // onFirstActivityStarted; opening A and then B fires it for A only.
        if (startedCount.getAndIncrement() == 0) {
            for (ActivityLifeEvent event : lifeEvents) {
                event.onFirstActivityStarted(activity);
            }
        }

        for (ActivityLifeEvent event : lifeEvents) {
            event.onActivityStarted2(activity);
        }

    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivityRef = new WeakReference<>(activity);
        for (ActivityLifeEvent event : lifeEvents) {
            event.onActivityResumed(activity);
        }
        // Runs after the listeners, so WindowStatusLifecycleListener has already re-attached the
        // icon to this activity before it is made visible.
        FloatWindowManager.getInstance().showFloatView();


    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (ActivityLifeEvent event : lifeEvents) {
            event.onActivityPaused(activity);
        }


    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (ActivityLifeEvent event : lifeEvents) {
            event.onActivityStopped2(activity);
        }

        // decrementAndGet returns the new count: with A and B started, stopping B leaves 1 and
        // stopping A reaches 0, which enters this block.
        if (startedCount.decrementAndGet() == 0) {
            // A finishing activity means the app's UI is closing, so the icon window is torn down
            // and the current activity cleared. Otherwise the app only went to the background; the
            // icon is hidden and shown again by the next resume.
            if (activity.isFinishing()) {
                FloatWindowManager.getInstance().destroy();

                currentActivityRef = null;

                for (ActivityLifeEvent event : lifeEvents) {
                    event.onLastActivityFinished();
                }
            }else{
                FloatWindowManager.getInstance().hideFloatView();

            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    private ActivityLifeManager() {
    }

    /**
     * The holder class creates the instance lazily and thread-safely on the first getInstance
     * call.
     */
    private static final class InstanceHolder {
        private static final ActivityLifeManager instance = new ActivityLifeManager();
    }

    /**
     * Receives the lifecycle events that ActivityLifeManager passes on; implementations are added
     * through addLifeEvent.
     */
    public interface ActivityLifeEvent {
        /**
         * 最后一个Activity调用onStop后回调
         */
        void onLastActivityFinished();

        /**
         * 当第一个activity onStart的时候回调
         */
        void onFirstActivityStarted(Activity activity);

        /**
         * Called for every start, after onFirstActivityStarted when that fires.
         */
        void onActivityStarted2(Activity activity);

        /**
         * Called for every stop, before the started count is decremented.
         */
        void onActivityStopped2(Activity activity);

        void onActivityCreate(Activity activity);

        void onActivityPaused(Activity activity);

        void onActivityResumed(Activity activity);

    }

}

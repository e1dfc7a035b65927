/*
 * Keeps one process-wide record of how many activities are created, started and resumed, and tells
 * registered CrossActivityLifecycleCallbacks only when a count moves from 0 to 1 or from 1 to 0.
 * onCreate must be called first with the Application, because it installs the
 * ActivityLifecycleListener that drives the counters and holds the latest created or started
 * activity through a weak reference. A callback registered later is brought up to date by posting
 * CallbackRunnables for each count that is already above zero; when they run, they use whatever
 * activity is current at that moment.
 */
package com.tuya.loguploader.init;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Keep;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

@Keep
public class ApplicationAgent {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile ApplicationAgent sApplicationAgent;

    private Application application;

    private WeakReference<Activity> mWeakActivity;

    /**
     * Created with the looper of whichever thread first calls getInstance, so that thread must
     * have a Looper; replayed events run on it.
     */
    private final Handler sAppHandler = new Handler();

    /**
     * Copy-on-write lets the listener loops iterate while callbacks are added or removed, without
     * throwing ConcurrentModificationException.
     */
    private final List<CrossActivityLifecycleCallback> crossActivityLifecycleCallbacks = new CopyOnWriteArrayList<>();

    /**
     * Each counter goes up on created, started or resumed and down on destroyed, stopped or
     * paused; callbacks fire only on the first increment from 0 and the decrement back to 0.
     */
    private final AtomicInteger creationCount = new AtomicInteger();
    private final AtomicInteger startCount = new AtomicInteger();
    private final AtomicInteger resumeCount = new AtomicInteger();

    /**
     * Makes onCreate run only once; later calls with another Application are ignored.
     */
    private volatile boolean created = false;

    private ApplicationAgent() {
    }

    public static ApplicationAgent getInstance() {

        if (sApplicationAgent == null) {
            synchronized (ApplicationAgent.class) {
                if (sApplicationAgent == null) {
                    sApplicationAgent = new ApplicationAgent();
                }
            }
        }

        return sApplicationAgent;
    }

    public Application getApplication() {
        if (application != null) {
            return application;
        } else {
            throw new RuntimeException("Must call ApplicationAgent.getInstance().onCreate(application) first");
        }
    }

    public void onCreate(Application app) {

        if (created) {
            return;
        }

        created = true;
        application = app;
        app.registerActivityLifecycleCallbacks(new ActivityLifecycleListener());
    }

    /**
     * State is replayed through posts, not direct calls. For example, with one activity resumed,
     * all three counts are 1, so onCreated, onStarted and onResumed are queued in that order and
     * delivered on the handler's thread.
     */
    public void registerCrossActivityLifecycleCallback(CrossActivityLifecycleCallback callback) {

        crossActivityLifecycleCallbacks.add(callback);

        if (creationCount.get() > 0) {
            sAppHandler.post(new CallbackRunnable(callback, "onCreated"));
        }

        if (startCount.get() > 0) {
            sAppHandler.post(new CallbackRunnable(callback, "onStarted"));
        }

        if (resumeCount.get() > 0) {
            sAppHandler.post(new CallbackRunnable(callback, "onResumed"));
        }
    }

    public void unregisterCrossActivityLifecycleCallback(CrossActivityLifecycleCallback callback) {
        crossActivityLifecycleCallbacks.remove(callback);
    }

    public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

        public ActivityLifecycleListener() {
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            mWeakActivity = new WeakReference<>(activity);
            // getAndIncrement returns the old value, so only the first activity to be created
            // triggers onCreated.
            if (creationCount.getAndIncrement() == 0) {
                if (!crossActivityLifecycleCallbacks.isEmpty()) {
                    for (CrossActivityLifecycleCallback c : crossActivityLifecycleCallbacks) {
                        c.onCreated(activity);
                    }
                }
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            mWeakActivity = new WeakReference<>(activity);

            if (startCount.getAndIncrement() == 0) {
                if (!crossActivityLifecycleCallbacks.isEmpty()) {
                    for (CrossActivityLifecycleCallback c : crossActivityLifecycleCallbacks) {
                        c.onStarted(activity);
                    }
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {

            if (resumeCount.getAndIncrement() == 0) {
                if (!crossActivityLifecycleCallbacks.isEmpty()) {
                    for (CrossActivityLifecycleCallback c : crossActivityLifecycleCallbacks) {
                        c.onResumed(activity);
                    }
                }
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {

            if (resumeCount.decrementAndGet() == 0) {
                if (!crossActivityLifecycleCallbacks.isEmpty()) {
                    for (CrossActivityLifecycleCallback c : crossActivityLifecycleCallbacks) {
                        c.onPaused(activity);
                    }
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {

            // When switching from activity A to activity B, A pauses (resume count goes from 1 to
            // 0, so onPaused fires) and B resumes (0 to 1, so onResumed fires). Before A stops, B
            // has started and the start count has gone from 1 to 2, so A stopping brings it back
            // to 1 and onStopped does not fire.
            if (startCount.decrementAndGet() == 0) {
                if (!crossActivityLifecycleCallbacks.isEmpty()) {
                    for (CrossActivityLifecycleCallback c : crossActivityLifecycleCallbacks) {
                        c.onStopped(activity);
                    }
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // The weak reference is cleared only if it points to the activity being destroyed, so
            // a newer activity that is still held stays in place.
            if (mWeakActivity != null && mWeakActivity.get() == activity) {
                mWeakActivity = null;
            }
            if (creationCount.decrementAndGet() == 0) {
                if (!crossActivityLifecycleCallbacks.isEmpty()) {
                    for (CrossActivityLifecycleCallback c : crossActivityLifecycleCallbacks) {
                        c.onDestroyed(activity);
                    }
                }
            }
        }
    }

    @Keep
    public interface CrossActivityLifecycleCallback {

        void onCreated(Activity activity);

        void onStarted(Activity activity);

        void onResumed(Activity activity);

        void onPaused(Activity activity);

        void onStopped(Activity activity);

        void onDestroyed(Activity activity);
    }

    public class CallbackRunnable implements Runnable {

        public CrossActivityLifecycleCallback callback;
        public String eventName;

        public CallbackRunnable(CrossActivityLifecycleCallback callback, String eventName) {
            this.callback = callback;
            this.eventName = eventName;
        }

        @Override
        public void run() {

            // Uses the activity current when the runnable runs, not when it was posted. Nothing is
            // delivered if no activity is alive or the callback was unregistered in the meantime.
            // The fields are cleared afterwards in every case.
            if (mWeakActivity != null) {
                Activity activity = mWeakActivity.get();
                if (activity != null) {
                    if (callback != null && crossActivityLifecycleCallbacks.contains(callback)) {
                        // Only the three "up" events are replayed; other names do nothing.
                        if ("onCreated".equals(eventName)) {
                            callback.onCreated(activity);
                        } else if ("onStarted".equals(eventName)) {
                            callback.onStarted(activity);
                        } else if ("onResumed".equals(eventName)) {
                            callback.onResumed(activity);
                        }
                    }
                }
            }

            callback = null;
            eventName = null;
        }
    }
}

/*
 * Wraps the host's context for one web page and connects its bridge components to the host: a weak
 * reference to the activity, the page's ContainerInstance once setContainer is called, a
 * main-thread handler, and lists of listeners. The host relays its lifecycle calls and activity
 * results, and each one fans out to the registered listeners in the order they registered.
 * onDestroy tells the lifecycle listeners first, then drops every listener, every event
 * registration and any UI work still queued, so anything registered before it is not called again.
 */
package com.calverex.smart.jsbridge.runtime;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.jsbridge.base.ActivityEventListener;
import com.calverex.smart.jsbridge.base.ActivityLaunchInterceptor;
import com.calverex.smart.jsbridge.base.LifecycleEventListener;
import com.calverex.smart.jsbridge.base.PermissionAwareInterceptor;
import com.calverex.smart.jsbridge.dsbridge.DWebView;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.LifecycleState;

/**
 * The context a web page's bridge components run in: the host activity, its UI thread, and the
 * lifecycle and activity-result events that the host relays to the components' listeners.
 */
public class HybridContext extends ContextWrapper {

    /**
     * Bound to the main looper whatever thread builds the context, so posted work always runs on
     * the UI thread.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * Copy-on-write lets a listener register another listener during dispatch without
     * ConcurrentModificationException; each loop walks the list as it stood when the loop began.
     */
    private final CopyOnWriteArrayList<LifecycleEventListener> lifecycleListeners = new CopyOnWriteArrayList<>();

    private final CopyOnWriteArrayList<ActivityEventListener> activityEventListeners = new CopyOnWriteArrayList<>();

    /**
     * Weak, so this context does not keep a finished activity alive and getActivity can return
     * null; it stays null when the base is not an Activity, until onCreate or onResume sets it.
     */
    private WeakReference<Activity> activityRef;

    /**
     * Null until the host calls setContainer, which is why NavUtil and getWebView check it before
     * use.
     */
    private ContainerInstance container;

    private PermissionAwareInterceptor permissionAwareInterceptor;

    private ActivityLaunchInterceptor activityLaunchInterceptor;

    private final EventDispatcher eventDispatcher = new EventDispatcher();

    private final NativeComponentManager componentManager = new NativeComponentManager(this);

    /** Shown from the host's resume, hidden from its stop; null before the first resume. */
    private volatile LifecycleState lifecycleState;

    /** Names this page, so that a page can ask its own host to close (WebPageCloseEventModel). */
    private volatile String pageTag = java.util.UUID.randomUUID().toString();

    /**
     * Hands the host's events (such as a back press) to the listeners that the page's bridge
     * components register for an event id.
     */
    public static class EventDispatcher {

        public interface EventListener {
            void onEvent(int eventId, int nameId, Object data);
        }

        /**
         * Event id to its listeners; an id with no registrations has no entry at all.
         */
        private final Map<Integer, CopyOnWriteArrayList<EventListener>> listeners = new ConcurrentHashMap<>();

        public void register(int eventId, EventListener listener) {
            CopyOnWriteArrayList<EventListener> list = listeners.get(eventId);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                listeners.put(eventId, list);
            }
            // The same listener registered twice under one id is kept once, but it can sit under
            // several ids and then hears each of them.
            list.addIfAbsent(listener);
        }

        /**
         * Listeners run on the caller's thread, in registration order, and get nameId and data
         * unchanged; an id nobody registered is ignored.
         */
        public void dispatch(int eventId, int nameId, Object data) {
            CopyOnWriteArrayList<EventListener> list = listeners.get(eventId);
            if (list == null) {
                return;
            }
            for (EventListener listener : list) {
                listener.onEvent(eventId, nameId, data);
            }
        }

        /**
         * Package-private; onDestroy is the caller shown here.
         */
        void clear() {
            listeners.clear();
        }
    }

    public HybridContext(Context base) {
        super(base);
        if (base instanceof Activity) {
            activityRef = new WeakReference<>((Activity) base);
        }
    }

    public String getPageTag() {
        return pageTag;
    }

    /** The page's own name for its tag (plugin.page setFlag), by which a batch close finds it. */
    public void setFlag(String flag) {
        // Replaces the random tag, so a close addressed by the old UUID no longer finds this page.
        pageTag = flag;
    }

    public ContainerInstance getContainer() {
        return container;
    }

    public void setContainer(ContainerInstance container) {
        this.container = container;
    }

    public EventDispatcher getEventDispatcher() {
        return eventDispatcher;
    }

    public PermissionAwareInterceptor getPermissionAwareInterceptor() {
        return permissionAwareInterceptor;
    }

    public void setPermissionAwareInterceptor(PermissionAwareInterceptor permissionAwareInterceptor) {
        this.permissionAwareInterceptor = permissionAwareInterceptor;
    }

    public ActivityLaunchInterceptor getActivityLaunchInterceptor() {
        return activityLaunchInterceptor;
    }

    public void setActivityLaunchInterceptor(ActivityLaunchInterceptor activityLaunchInterceptor) {
        this.activityLaunchInterceptor = activityLaunchInterceptor;
    }

    /**
     * The page's current URL, or "" before its container is set.
     */
    public String getUrl() {
        // A container whose URL is null, with no web view address and no Builder URL, also gives
        // "".
        if (container == null || container.getUrl() == null) {
            return "";
        }
        return container.getUrl();
    }

    public NativeComponentManager getComponentManager() {
        return componentManager;
    }

    public LifecycleState getLifecycleState() {
        return lifecycleState;
    }

    /** The page's web view, or null before its container is set. */
    public DWebView getWebView() {
        return container == null ? null : container.getWebView();
    }

    public Activity getActivity() {
        return activityRef == null ? null : activityRef.get();
    }

    public void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable runs at once, so its effects are visible before this
        // returns; from any other thread it is queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            uiHandler.post(runnable);
        }
    }

    public void post(Runnable runnable) {
        // Always queues, even on the main thread, so the runnable runs after the current message
        // has finished.
        uiHandler.post(runnable);
    }

    public void registerLifecycleCallback(LifecycleEventListener listener) {
        // Null and a listener already present are ignored, so each listener is told each event
        // once.
        if (listener != null && !lifecycleListeners.contains(listener)) {
            lifecycleListeners.add(listener);
        }
    }

    public void addActivityEventListener(ActivityEventListener listener) {
        if (listener != null && !activityEventListeners.contains(listener)) {
            activityEventListeners.add(listener);
        }
    }

    public void onCreate(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void onResume(Activity activity) {
        // The state is set before the listeners run, so a listener that reads getLifecycleState
        // sees ON_SHOW.
        activityRef = new WeakReference<>(activity);
        lifecycleState = LifecycleState.ON_SHOW;
        for (LifecycleEventListener listener : lifecycleListeners) {
            listener.onHostResume();
        }
    }

    public void onPause(Activity activity) {
        // Pause leaves the state alone; it stays ON_SHOW until onStop.
        for (LifecycleEventListener listener : lifecycleListeners) {
            listener.onHostPause();
        }
    }

    public void onStop(Activity activity) {
        // Set before the listeners run, as in onResume.
        lifecycleState = LifecycleState.ON_HIDE;
        for (LifecycleEventListener listener : lifecycleListeners) {
            listener.onHostStop();
        }
    }

    public void onDestroy() {
        for (LifecycleEventListener listener : lifecycleListeners) {
            listener.onHostDestroy();
        }
        lifecycleListeners.clear();
        activityEventListeners.clear();
        eventDispatcher.clear();
        // A null token removes every pending callback, so a runOnUiThread posted from a background
        // thread before destruction never runs.
        uiHandler.removeCallbacksAndMessages(null);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Every listener gets every result, so each has to check requestCode itself to pick out
        // its own.
        for (ActivityEventListener listener : activityEventListeners) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }
}

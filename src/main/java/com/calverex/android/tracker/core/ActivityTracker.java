/*
 * Counts activity creations and starts through an Application.ActivityLifecycleCallbacks that
 * register() installs, and turns changes in those counts into app-level events for a single
 * PageLifecycleCallback, which register() sets to a PageTracker. The first creation reports app
 * start. A start count falling to zero reports going to background, and a later rise from zero
 * reports coming back to front. Other starts of non-web activities report page entry, and the
 * creation count reaching zero reports exit and resets state. Activity recreation after a
 * configuration change is kept out of both counts by the isChangingConfig flag, which
 * onActivitySaveInstanceState sets.
 */
package com.calverex.android.tracker.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.android.tracker.core.webpage.WebPageUtils;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Application生命周期回调，包括Activity、Fragment，<p/>
 * 用于监听应用程序中的Activity生命周期事件
 */
@Keep
public final  class ActivityTracker {
    /**
     * Rises on each create and falls on each destroy, except during configuration changes; zero
     * means no activity is alive.
     */
    private final AtomicInteger creationCount = new AtomicInteger();
    /**
     * Number of activities currently started; it moves from 0 to 1 and back as the app enters and
     * leaves the foreground.
     */
    private final AtomicInteger startCount = new AtomicInteger();
    /**
     * Only one listener is held, so registerCallback replaces whatever register() installed.
     */
    private PageLifecycleCallback mPageLifecycleCallbacks;
    private WeakReference<Activity> mCurrentRef;

    /**
     * Set in onActivitySaveInstanceState. When it is true, the recreated activity's create is
     * ignored and its start only clears the flag, so both counts stay balanced with the old
     * instance's skipped stop and destroy.
     */
    private boolean isChangingConfig;
    /**
     * Set when the start count drops to zero, so the next start from zero reports onAppToFront
     * instead of onPageEnter.
     */
    private boolean mIsApp2Background;
    private boolean mIsPageLeave;
    /**
     * Attached to every page and fragment event; it is cleared and dropped when a finishing
     * activity pauses.
     */
    private Map<String, Object> businessMap;

    private LinkedList<String> pages = new LinkedList<>();
    private String mCachedPreferPageName;
    private boolean isPreferFinishing = false;
    /**
     * FragmentTracker bumps this when it queues a fragment event and resets it to zero once the
     * event is collected, so a positive value means a fragment report is pending.
     */
    private final AtomicInteger fragmentActive = new AtomicInteger();
    private static final String TAG = "ActivityTracker";

    /**
     * Runs only when the last activity is destroyed, so the next launch starts without cached page
     * names or a stale background flag.
     */
    private void clearData() {
        pages.clear();
        mCachedPreferPageName = null;
        mIsApp2Background = false;
        mIsPageLeave = false;
    }

    /**
     * The holder class is initialised on first access, which gives lazy, thread-safe creation of
     * the single instance.
     */
    public static ActivityTracker getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Falls back to the page stack's current page when no activity is given.
     */
    private String getPageName(Activity activity) {
        String pageName;
        if (null != activity) {
            pageName = activity.getClass().getName();
        } else {
            pageName = PageStackHelper.getCurrentPage();
        }
        return pageName;
    }

    public void fragmentEventReport() {
        fragmentActive.getAndIncrement();
    }

    public Map<String, Object> getBusinessMap() {
        return businessMap;
    }

    public Activity getCurrentActivity() {
        // Null if nothing has started yet or the activity has been garbage collected.
        return mCurrentRef == null || mCurrentRef.get() == null ? null : mCurrentRef.get();
    }

    public int getFragmentReportStatus() {
        return fragmentActive.get();
    }

    public boolean isWebPage() {
        return mCurrentRef != null && mCurrentRef.get() != null && WebPageUtils.isWebActivity(mCurrentRef.get());
    }

    /**
     * Hooks the lifecycle callbacks into the application and makes a new PageTracker the listener
     * for the events they produce.
     */
    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleCallback());
        registerCallback(new PageTracker());
    }

    /**
     * A null argument is ignored and the current listener is kept.
     */
    public void registerCallback(PageLifecycleCallback pageLifecycleCallbacks) {
        if (null != pageLifecycleCallbacks) {
            this.mPageLifecycleCallbacks = pageLifecycleCallbacks;
        }
    }

    public void resetFragmentReport() {
        fragmentActive.set(0);
    }

    public void setBusinessMap(Map<String, Object> business) {
        this.businessMap = business;
    }

    /**
     * Clears whichever listener is set, so no app or page events are delivered until
     * registerCallback is called again.
     */
    public void unregisterCallback(ActivityLifecycleCallback callback) {
        mPageLifecycleCallbacks = null;
    }

    private ActivityTracker() {
        //private construction
    }

    /**
     * Event order as driven by the counts: onAppStart on the first creation, then onPageEnter or
     * onAppToFront on starts, onAppToBackground when nothing is started, and onAppExit when
     * nothing is alive.
     */
    interface PageLifecycleCallback {
        /**
         * 当前为APP启动页面
         */
        void onAppStart(String pageName);

        /**
         * 所有Activity均已销毁，应用退出
         */
        void onAppExit(String pageName, String referPage);

        /**
         * 程序从后台切换到前台
         */
        void onAppToFront(String pageName, String referPage);

        /**
         * 程序从前台切换到后台
         */
        void onAppToBackground(String pageName, String referPage);

        /**
         * 进入新的非Web页面
         */
        void onPageEnter(String pageName, String referPage);
    }

    private class ActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            if (isChangingConfig) {
                return;
            }
            // getAndIncrement returns the old value. For example, the launcher activity sees 0 and
            // reports app start, leaving the count at 1, while a second activity sees 1 and
            // reports nothing.
            if (creationCount.getAndIncrement() == 0) {
                if (mPageLifecycleCallbacks != null) {
                    mPageLifecycleCallbacks.onAppStart(getPageName(activity));
                }
            }
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
            // The started activity becomes the current one, and its show time is stamped so that
            // onActivityPaused can measure the interval from it.
            if (!isChangingConfig) {
                PageStackHelper.setPaused(false);
                mCurrentRef =new WeakReference<>(activity);
                PageStackHelper.markPageShow();

                // Both conditions are needed. On a cold start the count is 0 but no background was
                // recorded, so the first activity reports a page entry. After the user leaves and
                // returns, the count is 0 and the flag is set, so the event is onAppToFront and
                // the flag is cleared.
                if (startCount.getAndIncrement() == 0 && mIsApp2Background) {
                    if (mPageLifecycleCallbacks != null) {
                        mPageLifecycleCallbacks.onAppToFront(getPageName(activity),
                                PageStackHelper.getReferPage());
                    }
                    mIsApp2Background =false;
                } else {
                    if (mPageLifecycleCallbacks != null && !WebPageUtils.isWebActivity(activity)) {
                        mPageLifecycleCallbacks.onPageEnter(getPageName(activity),
                                PageStackHelper.getReferPage());
                    }
                }
            } else {
                // startCount is not incremented here, which matches the decrement that
                // onActivityStopped skipped for the old instance.
                isChangingConfig = false;
            }

        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            // Resume can happen without a start, for example when a translucent activity on top
            // finishes, so the reference is refreshed here too.
            mCurrentRef =new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
            if (activity.isChangingConfigurations()) {
                return;
            }

            // The interval since the last markPageShow becomes the active time that PageTracker
            // attaches to later events.
            PageStackHelper.setPaused(true);
            PageStackHelper.updateActiveInterval();
            isPreferFinishing = activity.isFinishing();
            mCachedPreferPageName = getPageName(activity);
            // A finishing activity discards the business map so that it is not attached to events
            // from other pages.
            if (isPreferFinishing && businessMap != null) {
                businessMap.clear();
                businessMap = null;
            }
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
            if (activity.isChangingConfigurations()) {
                return;
            }

            // decrementAndGet returns the new value. A finishing last activity, for example one
            // closed with the back key, is not reported as going to background; its destroy can
            // report exit instead.
            if (startCount.decrementAndGet() == 0 && !activity.isFinishing()) {
                if (mPageLifecycleCallbacks != null) {
                    mPageLifecycleCallbacks.onAppToBackground(getPageName(activity),
                            PageStackHelper.getReferPage());
                }
                mIsApp2Background = true;
            }
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            // The platform calls this before destroying an activity for a configuration change, so
            // the flag is ready when the replacement is created.
            isChangingConfig = activity.isChangingConfigurations();
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            if (activity.isChangingConfigurations()) {
                return;
            }

            // For example, with two activities alive, destroying one leaves 1 and reports nothing,
            // and destroying the other reaches 0, which reports exit and clears the cached data.
            if (creationCount.decrementAndGet() == 0) {
                if (mPageLifecycleCallbacks != null) {
                    mPageLifecycleCallbacks.onAppExit(getPageName(activity),
                            PageStackHelper.getReferPage());
                }
                clearData();
            }
        }

    }

    private static class InstanceHolder {
        private static final ActivityTracker instance = new ActivityTracker();
    }

}

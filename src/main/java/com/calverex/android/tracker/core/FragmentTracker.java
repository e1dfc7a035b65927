/*
 * Builds fragment-level tracking events from calls that PageTrackerAgent makes. Each entry, return
 * or leave call bumps ActivityTracker's fragment flag and queues a TrackInfoBean on the single
 * tracker executor. collectInfo then fills in the pages, time, active time and business map,
 * caches the bean and resets the flag. Entering a fragment pushes "ActivityClass/FragmentClass"
 * onto PageStackHelper, so activities and fragments share one current/refer pair. A
 * most-recent-first list of weak fragment references, holding one entry per class, answers the
 * visible and refer fragment lookups.
 */
package com.calverex.android.tracker.core;

import android.app.Activity;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

/**
 * 监控Fragment的生命周期
 */
@Keep
public class FragmentTracker extends InfoTracker {
    private static final class InstanceHolder{
        private static final FragmentTracker instance = new FragmentTracker();
    }

    public static FragmentTracker getInstance(){
        return InstanceHolder.instance;
    }

    public void updatePageShowTimeStamp() {
        pageShowTimestamp = System.currentTimeMillis();
    }

    /**
     * Reports app.enter. Unlike fragmentEnter, it reads the current and refer pages when the task
     * runs on the executor thread.
     */
    void backToFront(final Fragment fragment){
        // fragment上报标志
        ActivityTracker.getInstance().fragmentEventReport();
        // The flag is bumped even when fragment is null, although no event is then queued.
        if (fragment == null) {
            return;
        }
        // The lock only serialises submission; the executor has one thread, so tasks run in the
        // order they were submitted.
        synchronized (FragmentTracker.class) {
            TrackExecutors.getTrackerExecutor().execute(() -> {
                TrackInfoBean infoBean = new TrackInfoBean();
                infoBean.setEventType("app.enter");
                collectInfo(infoBean, fragment, false);
            });
        }
    }

    private long pageShowTimestamp = 0;
    private long pageLivedInterval = 0;
    /**
     * If no show time was recorded since the last clearCache, the activity's show time from
     * PageStackHelper is used instead. For example, a page shown at 10000 ms and paused at 13500
     * ms gives 3500 ms.
     */
    public void calculateLivedInterval() {
        long currentStamp = System.currentTimeMillis();
        if (pageShowTimestamp == 0) {
            pageShowTimestamp = PageStackHelper.getPageShowTimestamp();
        }
        pageLivedInterval = currentStamp - pageShowTimestamp;
    }

    /**
     * pageLivedInterval is kept, so the next entry still reports the last measured interval.
     */
    void clearCache() {
        this.fragments.clear();
        pageShowTimestamp = 0;
    }

    void fragmentEnter(final Fragment fragment, final boolean isReplace) {
        if (fragment == null) {
            return;
        }

        ActivityTracker.getInstance().fragmentEventReport();
        // The stack must be updated before current, refer and interval are read, and they are read
        // on the caller thread so that later pushes cannot change what this queued task reports.
        updatePageStack(fragment);
        cacheCurrentFragment(fragment);
        final String current = getCurrentPage();
        final String refer = getReferPage();
        final long interval = getPageLivedInterval();
        synchronized (FragmentTracker.class) {
            TrackExecutors.getTrackerExecutor().execute(() -> {
                TrackInfoBean infoBean = new TrackInfoBean();
                infoBean.setEventType(getEventType(fragment));
                collectInfo(infoBean, fragment, isReplace, current, refer, interval);
            });
        }
    }

    void frontToBack(final Fragment fragment) {
        ActivityTracker.getInstance().fragmentEventReport(); // fragment上报标志
        if (fragment != null) {
            synchronized (FragmentTracker.class) {
                TrackExecutors.getTrackerExecutor().execute(() -> {
                    TrackInfoBean infoBean = new TrackInfoBean();
                    infoBean.setEventType("app.leave");
                    collectInfo(infoBean, fragment, false);
                });
            }
        }

    }

    /**
     * Matches by class name rather than identity, so a new instance of the same fragment class
     * replaces the old entry. Only the first match is removed, and collected references are
     * skipped.
     */
    void removeExistFragment(Fragment fragment) {
        WeakReference<Fragment> obj = null;
        for (WeakReference<Fragment> tchRef : fragments) {
            Fragment open = tchRef.get();
            if (open == null) {
                continue;
            }
            if (open.getClass().getName().equals(fragment.getClass().getName())) {
                obj = tchRef;
                break;
            }
        }
        if (obj != null) {
            fragments.remove(obj);
        }
    }

    private String currentPage;
    private String referPage;
    private LinkedList<WeakReference<Fragment>> fragments = new LinkedList<>();

    /**
     * Page names take the form "ActivityClass/FragmentClass". Entering the page that is already
     * current returns early, so a fragment never becomes its own referrer. With no known activity,
     * the bare fragment name is pushed without that check.
     */
    private void updatePageStack(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        Activity curActivity = fragment.getActivity();
        if (curActivity == null) {
            curActivity = ActivityTracker.getInstance().getCurrentActivity();
        }

        if (curActivity != null) {
            String activity = curActivity.getClass().getName();
            String pageStr = activity + "/" + fragment.getClass().getName();
            if (pageStr.equals(getCurrentPage())) {
                return;
            }
        }

        referPage = getCurrentPage();
        currentPage = fragment.getClass().getName();
        if (curActivity != null) {
            String curClass = curActivity.getClass().getName();
            currentPage = curClass + "/" + currentPage;
        }
        PageStackHelper.pushPage(currentPage);
    }

    private String getCurrentPage() {
        return PageStackHelper.getCurrentPage();
    }

    private String getReferPage() {
        return PageStackHelper.getReferPage();
    }

    private long getPageLivedInterval() {
        return pageLivedInterval;
    }

    /**
     * Every entry reports page.enter, whatever the fragment.
     */
    private String getEventType(final Fragment fragment) {
        return "page.enter";
    }

    private void collectInfo(final TrackInfoBean infoBean, final Fragment fragment,
                             final boolean isReplace) {
        // This overload reads the pages and interval when it runs on the executor thread.
        collectInfo(infoBean, fragment, isReplace, getCurrentPage(), getReferPage(), getPageLivedInterval());
    }

    private void collectInfo(final TrackInfoBean infoBean, final Fragment fragment,
                             final boolean isReplace, final String current, final String refer,
                             final long interval) {
        infoBean.setCurrentPage(current);
        infoBean.setReferrerPage(refer);
        infoBean.setEventTime(System.currentTimeMillis());
        infoBean.setActiveTime(interval);
        // A leave names the current page as the active page. Other events name the refer page,
        // which is the page that was left, when the interval was last measured on its pause or
        // hide.
        if ("app.leave".equals(infoBean.getEventType())) {
            infoBean.setActivePage(infoBean.getCurrentPage());
        } else {
            infoBean.setActivePage(refer);
        }
        infoBean.setBusiness(ActivityTracker.getInstance().getBusinessMap());

        cacheTrackInfo(infoBean);
        // 清除fragment 的上报标志位
        ActivityTracker.getInstance().resetFragmentReport();
    }

    /**
     * 缓存当前Fragment，移除同类的已有引用后放到队首
     */
    private void cacheCurrentFragment (Fragment fragment) {
        // Removing first keeps one entry per class, and adding at the head keeps the list
        // most-recent-first, which both lookup methods rely on.
        removeExistFragment(fragment);
        WeakReference<Fragment> fragmentWeakReference = new WeakReference<>(fragment);
        fragments.addFirst(fragmentWeakReference);
    }

    /**
     * 返回来源Fragment的类名：队首Fragment不是传入的fragment时返回队首的,
     * 否则返回队列中第二个
     */
    String getReferFragment(Fragment fragment) {
        // For example, with the list [B, A], passing B returns A and passing C returns B. If the
        // head has been collected, the second entry is used. An empty list returns null.
        if (!fragments.isEmpty() && fragments.getFirst() != null) {
            WeakReference<Fragment> currentTchRef = fragments.getFirst();
            Fragment currentFragment =  currentTchRef.get();
            if (currentFragment != null && currentFragment != fragment) {
                return currentFragment.getClass().getName();
            } else {
                // 队首就是当前fragment, 从fragments 中第二个取referfragment
                if (fragments.size() > 1 && fragments.get(1) != null &&
                        fragments.get(1).get() != null) {
                    Fragment referFragment =  fragments.get(1).get();
                    return referFragment.getClass().getName();
                }
            }
        }
        return null;
    }

    /**
     * Returns null when the list is empty or its head has been garbage collected.
     */
    String getVisibleFragment() {
        if (!fragments.isEmpty()) {
            WeakReference<Fragment> currentTchRef = fragments.getFirst();
            Fragment currentFragment =  currentTchRef.get();
            if (currentFragment != null ) {
                return currentFragment.getClass().getName();
            }
        }
        return null;
    }

    private FragmentTracker(){

    }
}

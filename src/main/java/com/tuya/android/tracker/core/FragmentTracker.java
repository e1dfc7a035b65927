/*
 * Singleton that records fragment page events for tracking. Fragments go into a most-recent-first
 * stack of weak references, with one live entry per class. The current page is kept in PageState
 * as the activity class and fragment class joined by a slash. Each event builds a TrackInfoBean on
 * TrackExecutor and hands it to BaseFragmentTracker.cacheTrackInfo, along with ActivityTracker's
 * business map, then resets ActivityTracker's fragment report counter. The page lived interval
 * comes from updatePageShowTimeStamp followed by calculateLivedInterval, and the next event reads
 * it.
 */
package com.tuya.android.tracker.core;

import android.app.Activity;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;

import unnamed.BaseFragmentTracker;
import unnamed.PageState;
import unnamed.TrackExecutor;

/**
 * fragment 切换工具类，采集埋点用，@hide
 */
@Keep
public class FragmentTracker extends BaseFragmentTracker {

    // 单例
    public static FragmentTracker getInstance() {
        return FragmentTracker.FragmentTrackerHolder.getInstance3();
    }

    // 页面栈
    private LinkedList<WeakReference<Fragment>> fragments = new LinkedList<>();

    /**
     * 上个页面
     */
    private String referPage;
    /**
     * 即将到达的fragment page name
     */
    private String currentPage;

    private long pageShowTimestamp = 0;
    private long pageLivedInterval = 0;

    /**
     * 针对前后台切换 & 自身
     */
    public void backToFront(Fragment fragment) {
        // The counter is raised even when the fragment is null and nothing is reported.
        ActivityTracker.getInstance().fragmentEventReport();
        if (null == fragment) {
            return;
        }
        synchronized (FragmentTracker.class) {
            // The pages and interval are read on the executor thread here, so they reflect
            // PageState as it stands when the task runs.
            TrackExecutor.getInstance().execute(() -> {
                TrackInfoBean trackInfo = new TrackInfoBean();
                trackInfo.setEventType(EventType.APP_ENTER);
                collectInfo(trackInfo, fragment, false);
            });
        }
    }

    public void frontToBack(Fragment fragment) {
        // 针对前后台switch & 自身
        ActivityTracker.getInstance().fragmentEventReport();
        if (null == fragment) {
            return;
        }
        synchronized (FragmentTracker.class) {
            TrackExecutor.getInstance().execute(() -> {
                TrackInfoBean trackInfo = new TrackInfoBean();
                trackInfo.setEventType(EventType.APP_LEAVE);
                collectInfo(trackInfo, fragment, false);
            });
        }
    }

    public void fragmentEnter(Fragment fragment, boolean hidden) {
        if (null == fragment) {
            return;
        }
        ActivityTracker.getInstance().fragmentEventReport();
        // Page stack is updated, and the pages and interval read, on the caller thread.
        updatePageStack(fragment);
        // Captured now because later page changes could alter PageState before the queued task
        // runs.
        final String current = PageState.getCurrentPage();
        final String refer = PageState.getReferPage();
        final long interval = getPageLivedInterval();
        // Moves this fragment to the head of the stack, replacing any live entry of the same
        // class.
        cacheCurrentFragment(fragment);
        synchronized (FragmentTracker.class) {
            TrackExecutor.getInstance().execute(() -> {
                TrackInfoBean trackInfo = new TrackInfoBean();
                trackInfo.setEventType(EventType.PAGE_ENTER);
                collectInfo(trackInfo, fragment, hidden, current, refer, interval);
            });
        }
    }

    private void updatePageStack(Fragment fragment) {
        if (null == fragment) return;
        Activity activity = fragment.getActivity();
        if (activity == null) {
            activity = ActivityTracker.getInstance().getCurrentActivity();
        }
        if (activity != null) {
            // Example: com.a.MainActivity hosting com.a.HomeFragment gives
            // "com.a.MainActivity/com.a.HomeFragment". A page equal to the current one is a repeat
            // and is not stored again.
            String actPage = activity.getClass().getName() + '/' + fragment.getClass().getName();
            if (actPage.equals(PageState.getCurrentPage())) {
                // 如果和current相同，不用更新了，相当于重复
                return;
            }
        }
        referPage = getCurrentPage();
        // Without an activity, the page is the bare fragment class name.
        currentPage = fragment.getClass().getName();
        if (activity != null) {
            currentPage = activity.getClass().getName() + '/' + currentPage;
        }
        PageState.setCurrentPage(currentPage);
    }

    private void collectInfo(TrackInfoBean trackInfo, Fragment fragment, boolean hidden) {
        collectInfo(trackInfo, fragment, hidden, PageState.getCurrentPage(), PageState.getReferPage(),
                getPageLivedInterval());
    }

    private void collectInfo(TrackInfoBean trackInfo, Fragment fragment, boolean hidden,
                             String current, String refer, long interval) {
        trackInfo.setCurrentPage(current);
        trackInfo.setReferrerPage(refer);
        trackInfo.setEventTime(System.currentTimeMillis());
        trackInfo.setActiveTime(interval);

        //处理 active page
        if (EventType.APP_LEAVE.equals(trackInfo.getEventType())) {
            // 处理app leave逻辑
            trackInfo.setActivePage(trackInfo.getCurrentPage());
        } else {
            // Leaving the app records the current page as the active page; every other event
            // records the referrer page.
            trackInfo.setActivePage(refer);
        }

        trackInfo.setBusiness(ActivityTracker.getInstance().getBusinessMap());

        BaseFragmentTracker.cacheTrackInfo(trackInfo);

        // Restarts the fragment event count, so the next report counts only the events after this
        // one.
        ActivityTracker.getInstance().resetFragmentReport();
    }

    private String getCurrentPage() {
        return PageState.getCurrentPage();
    }

    public String getReferFragment(Fragment currentFragment) {
        // 获取referer Fragment
        String referFragment = null;
        if (!fragments.isEmpty()) {
            if (fragments.getFirst() != null) {
                Fragment predecessor = fragments.getFirst().get();
                // If the head reference is cleared or holds the queried fragment itself, the
                // second entry becomes the referrer. Example: for stack [B, A], asking about B
                // gives A and asking about C gives B.
                if (predecessor != null && predecessor != currentFragment) {
                    referFragment = predecessor.getClass().getName();
                } else {
                    // 如果有滞留fragment，referFragment 为页面栈中的 上上层fragment
                    if (fragments.size() > 1 && fragments.get(1) != null && fragments.get(1).get() != null) {
                        Fragment prePredecessor = fragments.get(1).get();
                        referFragment = prePredecessor.getClass().getName();
                    }
                }
            }
        }
        return referFragment;
    }

    public String getVisibleFragment() {
        if (!fragments.isEmpty()) {
            // Returns null when the stack is empty or the head fragment has been collected.
            Fragment fragment = fragments.getFirst().get();
            if (fragment != null) {
                return fragment.getClass().getName();
            }
        }
        return null;
    }

    /**
     * 清除WeakReference内容，避免过于占用内存
     */
    public void removeExistFragment(Fragment fragment) {
        WeakReference<Fragment> fragmentWeakReference = null;
        Iterator<WeakReference<Fragment>> iteratee = fragments.iterator();
        while (iteratee.hasNext()) {
            WeakReference<Fragment> item = iteratee.next();
            // Matches by class name, so a different instance of the same fragment class is also
            // removed. Cleared references are skipped, and only the first match is removed.
            if (item.get() != null && item.get().getClass().getName().equals(fragment.getClass().getName())) {
                fragmentWeakReference = item;
                break;
            }
        }
        if (fragmentWeakReference != null) {
            fragments.remove(fragmentWeakReference);
        }
    }
    public void updatePageShowTimeStamp() {
        this.pageShowTimestamp = System.currentTimeMillis();
    }

    public void calculateLivedInterval() {
        long current = System.currentTimeMillis();
        // Zero means no show time has been recorded since construction or clearCache, so
        // PageState's timestamp is used instead. Example: a page shown at 10000 and measured at
        // 13500 gives an interval of 3500 ms.
        if (0 == pageShowTimestamp) {
            pageShowTimestamp = PageState.getPageShowTimestamp();
        }
        pageLivedInterval = (current - pageShowTimestamp);
    }

    private long getPageLivedInterval() {
        return pageLivedInterval;
    }

    public void clearCache() {
        fragments.clear();
        // The last computed interval is kept; only the start timestamp is reset.
        pageShowTimestamp = 0;
    }


    private void cacheCurrentFragment(Fragment fragment) {
        removeExistFragment(fragment);
        fragments.addFirst(new WeakReference<>(fragment));
    }

    public static final class FragmentTrackerHolder {
        public static final FragmentTracker INSTANCE = new FragmentTracker();

        public static FragmentTracker getInstance3() {
            return INSTANCE;
        }
    }

    private FragmentTracker() {
    }

    private String getEventType(Fragment fragment) {
        return EventType.PAGE_ENTER;
    }

    private String getReferPage() {
        return PageState.getReferPage();
    }
}

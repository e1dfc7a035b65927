/*
 * Static entry points for fragment lifecycle and visibility callbacks, which pass the fragment as
 * an Object. They decide which of these become FragmentTracker events, and web fragments are
 * ignored throughout. A weak reference holds the last fragment reported, a background flag makes
 * the next resume report a return, and resumes within one second of the previous one are skipped.
 * Destroy clears the fragment cache and the reference; hidden-state changes and stop report
 * nothing.
 */
package com.calverex.android.tracker.core;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import com.calverex.android.tracker.core.config.BusinessParamPagesList;
import com.calverex.android.tracker.core.webpage.WebPageUtils;

import java.lang.ref.WeakReference;

/**
 * Fragment生命周期埋点的代理入口
 */
@Keep
public class PageTrackerAgent {
    /**
     * The fragment most recently entered through the agent; it is compared by identity.
     */
    private static WeakReference<Fragment> mRef = null;
    /**
     * Set only by onAppFrontToBack and cleared by the next resume that gets past the visibility
     * check.
     */
    private static boolean isToBackground = false;
    /**
     * -1 means no resume has been seen yet, so the first resume is never debounced.
     */
    private static long lastEnterStamp = -1;
    private static boolean isUserVisibleRun = false;

    /**
     * False when no fragment is recorded or the recorded one has been collected.
     */
    private static boolean isSameFragment(Fragment fragment) {
        if (mRef != null &&
                mRef.get() != null &&
                mRef.get() == fragment) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Called by PageTracker when the app goes to background; only a live, non-web tracked fragment
     * reports a leave.
     */
    static void onAppFrontToBack() {
        if (mRef != null && mRef.get() != null) {
            if (WebPageUtils.isWebFragment(mRef.get())) {
                return;
            }
            isToBackground = true;
            FragmentTracker.getInstance().frontToBack(mRef.get());
        }
    }

    /**
     * Any fragment's destroy clears the whole cache and the reference, so the next resume is never
     * treated as the same fragment.
     */
    public static void onFragmentDestroy(Object target) {
        FragmentTracker.getInstance().clearCache();
        if (mRef != null) {
            mRef.clear();
        }
    }

    public static void onFragmentHiddenChanged(Object target, boolean hidden) {
        // 不上报
    }

    /**
     * Measures how long the fragment was shown, and drops the fragment cache when the host
     * activity is finishing.
     */
    public static void onFragmentPause(Object target) {
        if (target instanceof Fragment ) {
            Fragment fragment = (Fragment) target;
            if (WebPageUtils.isWebFragment(fragment)) {
                return;
            }
            FragmentTracker.getInstance().calculateLivedInterval();
            // 如果fragment.getActivity()已经是finishing状态，检查fragments堆栈,清除
            if (fragment.getActivity().isFinishing()) {
                FragmentTracker.getInstance().clearCache();
            }
        }
    }

    public static void onFragmentResume(Object target) {
        // 防抖
        if (lastEnterStamp > 0 && System.currentTimeMillis() - lastEnterStamp < 1000) {
            return;
        }

        lastEnterStamp = System.currentTimeMillis();
        FragmentTracker.getInstance().updatePageShowTimeStamp();

        if (target instanceof Fragment ) {
            Fragment fragment = (Fragment) target;
            if (WebPageUtils.isWebFragment(fragment)) {
                return;
            }

            if (ActivityTracker.getInstance().getBusinessMap() == null
                    && isSameFragment(fragment) && !isToBackground) {
                // 1、 无业务上报
                // 2、 fragment和mRef 相同
                // 3、 isToBackground 不处于跳转的状态
                // 忽略本次fragment回调上报
                return;
            } else {
                // 不可见的Fragment不上报
                if (!fragment.getUserVisibleHint()) {
                    return;
                }
                if (isToBackground) { // 从后台跳回
                    // A different fragment resuming after the background is entered as a new page.
                    isToBackground = false;
                    if (isSameFragment(fragment)) {
                        FragmentTracker.getInstance().backToFront(fragment);
                    } else {
                        mRef = new WeakReference<>(fragment);
                        FragmentTracker.getInstance().fragmentEnter(fragment, true);
                    }
                } else {
                    // An ordinary resume of the fragment that is already tracked reports nothing,
                    // so only a switch to another fragment becomes a page entry.
                    if (isSameFragment(fragment)) {
                        return;
                    }
                    mRef = new WeakReference<>(fragment);
                    FragmentTracker.getInstance().fragmentEnter(fragment, true);
                }
            }
        }
    }

    public static void onFragmentStop(Object target) {
        // 不上报
    }

    /**
     * Fragment可见性上报
     */
    public static void setFragmentUserVisibleHint(Object target, boolean isVisibleToUser) {
        if (target == null) {
            return;
        }
        Fragment fragment = (Fragment) target;
        if (WebPageUtils.isWebFragment(fragment)) {
            return;
        }
        if (isVisibleToUser ) {
            // 上报可见
            if (BusinessParamPagesList.isBusinessPageBlocked(fragment.getClass().getName())){
                return;
            }
            FragmentTracker.getInstance().updatePageShowTimeStamp(); // 修正当前的可视时间
            isUserVisibleRun = true;
            mRef = new WeakReference<>(fragment);
            // Visibility reports skip the same-fragment check, so each time a fragment becomes
            // visible it is reported as an entry, with isReplace set to false.
            FragmentTracker.getInstance().fragmentEnter(fragment, false);
        } else {
            // 只在当前记录的Fragment变为不可见时计算存活时长
            if (isSameFragment(fragment)) {
                FragmentTracker.getInstance().calculateLivedInterval();
            }
        }
    }
}

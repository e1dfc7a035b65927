/*
 * Static hooks for fragment lifecycle and visibility events that decide when FragmentTracker
 * should enter, resume, pause or drop a fragment page. They share a weak reference to the fragment
 * last entered, a flag set when the app goes to the background, and the time of the last accepted
 * resume. onAppFrontToBack must run before the next resume for the return-to-front path to apply.
 * Fragments rejected by FragmentFilter are skipped by every hook that does work except
 * onFragmentDestroy.
 */
package com.tuya.android.tracker.core;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

import unnamed.FragmentFilter;
import unnamed.TrackerFilter;

@Keep
public class PageTrackerAgent {
    private static boolean isUserVisibleRun = false;
    private static boolean isToBackground = false;
    /**
     * Weak so the current fragment can still be collected; a cleared or collected reference makes
     * isSameFragment false.
     */
    private static WeakReference<Fragment> mRef;
    /**
     * Zero until the first accepted resume; used to drop resumes less than 1000 ms apart.
     */
    private static long lastEnterStamp = 0L;

    /**
     * Identity comparison, so a new instance of the same fragment class counts as a different
     * fragment.
     */
    private static boolean isSameFragment(Fragment fragment) {
        return mRef != null && mRef.get() != null && mRef.get() == fragment;
    }

    /**
     * Callers must pass a Fragment, since any other non-null object fails at the cast. Becoming
     * visible starts a page and makes the fragment current; becoming hidden closes the interval
     * only for the current fragment, so hiding any other fragment changes nothing.
     */
    public static void setFragmentUserVisibleHint(Object object, boolean hint) {
        if (object == null) {
            return;
        }
        Fragment fragment = (Fragment) object;
        if (FragmentFilter.isIgnored(fragment))
            return;
        if (hint) {
            if (TrackerFilter.isIgnoredFragment(fragment.getClass().getName())) {
                return;
            }
            FragmentTracker.getInstance().updatePageShowTimeStamp();
            isUserVisibleRun = true;
            mRef = new WeakReference<>(fragment);
            FragmentTracker.getInstance().fragmentEnter(fragment, false);
        } else {
            if (!isSameFragment(fragment))
                return;
            FragmentTracker.getInstance().calculateLivedInterval();
        }
    }


    public static void onFragmentHiddenChanged(Object object, boolean hidden) {

    }

    /**
     * Clears FragmentTracker's cache and forgets the current fragment whichever fragment is
     * destroyed.
     */
    public static void onFragmentDestroy(Object object) {
        FragmentTracker.getInstance().clearCache();
        if (mRef != null) {
            mRef.clear();
        }
    }

    public static void onFragmentStop(Object object) {

    }

    /**
     * Closes the lived interval for any non-ignored fragment, not only the current one, and also
     * clears the cache when its activity is finishing.
     */
    public static void onFragmentPause(Object object) {
        if (object instanceof Fragment) {
            Fragment fragment = (Fragment) object;
            if (FragmentFilter.isIgnored(fragment))
                return;
            FragmentTracker.getInstance().calculateLivedInterval();
            if (fragment.getActivity().isFinishing()) {
                FragmentTracker.getInstance().clearCache();
            }
        }
    }

    /**
     * Example: an accepted resume at t=5000 sets lastEnterStamp; one at 5600 is dropped (600 <
     * 1000) without moving the stamp, and one at 6000 is accepted. The stamp and show time update
     * before the Fragment checks, so non-fragment or ignored resumes still restart the one-second
     * window.
     */
    public static void onFragmentResume(Object object) {
        // ignore resumes that follow the previous one within a second
        if (lastEnterStamp > 0L && System.currentTimeMillis() - lastEnterStamp < 1000L)
            return;
        lastEnterStamp = System.currentTimeMillis();
        FragmentTracker.getInstance().updatePageShowTimeStamp();
        if (object instanceof Fragment) {
            Fragment fragment = (Fragment) object;
            if (FragmentFilter.isIgnored(fragment))
                return;

            // Returns early on a repeat foreground resume of the current fragment when no business
            // map is set; when a map is set and the fragment is visible, the same-fragment check
            // further down stops it instead.
            if (ActivityTracker.getInstance().getBusinessMap() == null && isSameFragment(fragment) && !isToBackground) {
                return;
            }

            if (fragment.getUserVisibleHint()) {
                // Coming back from background resumes the fragment that was active before; a
                // different fragment is entered as a new page.
                if (isToBackground) {
                    // The background flag is consumed by the first visible resume, whichever
                    // fragment it belongs to.
                    isToBackground = false;
                    if (isSameFragment(fragment)) {
                        FragmentTracker.getInstance().backToFront(fragment);
                    } else {
                        mRef = new WeakReference<>(fragment);
                        FragmentTracker.getInstance().fragmentEnter(fragment, true);
                    }
                } else {
                    if (isSameFragment(fragment)) {
                        return;
                    }

                    mRef = new WeakReference<>(fragment);
                    FragmentTracker.getInstance().fragmentEnter(fragment, true);
                }
            }
        }
    }

    /**
     * Called from PageTracker on going to the background; isToBackground is set only when a live,
     * non-ignored fragment is current, otherwise the next resume takes the foreground path.
     */
    public static void onAppFrontToBack() {
        if (mRef != null && mRef.get() != null) {
            if (!FragmentFilter.isIgnored(mRef.get())) {
                isToBackground = true;
                FragmentTracker.getInstance().frontToBack(mRef.get());
            }
        }
    }
}

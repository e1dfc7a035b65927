/*
 * Turns app and page lifecycle notifications into tracking records that are built on a background
 * executor and cached for upload. Each callback maps to a fixed event type and a flag saying
 * whether active time is attached; track picks the referrer, and uploadData assembles the record
 * with ActivityTracker's web-page flag and business map. Going to the background tells
 * PageTrackerAgent first, and an app drop clears FragmentTracker's cache once its record is
 * handled.
 */
package com.tuya.android.tracker.core;

import android.text.TextUtils;

import androidx.annotation.Keep;

import unnamed.BaseTracker;
import unnamed.PageRecorder;
import unnamed.TrackerExecutor;
import unnamed.TrackerFilter;

/**
 * PageTracker
 *
 */
@Keep
final public class PageTracker extends BaseTracker implements ActivityTracker.PageLifecycleCallback {

    @Override
    public void onPageEnter(String currentPage, String referrerPage) {
        track(currentPage, referrerPage, "page.enter", true);
    }

    public void onPageLeave(String currentPage, String referrerPage) {
        track(currentPage, referrerPage, "page.leave", true);
    }

    @Override
    public void onAppStart(String entryPage) {
        track(entryPage, null, "app.start", false);
    }


    @Override
    public void onAppExit(String currentPage, String referrerPage) {
        track(currentPage, referrerPage, "app.drop", false);
    }

    @Override
    public void onAppToFront(String currentPage, String referrerPage) {
        track(currentPage, referrerPage, "app.enter", false);
    }

    @Override
    public void onAppToBackground(String currentPage, String referrerPage) {
        // PageTrackerAgent is told first so it can mark the background state and hand off the
        // current fragment before the app.leave record is queued.
        PageTrackerAgent.onAppFrontToBack();
        track(currentPage, referrerPage, "app.leave", true);
    }

    /**
     * For app.start the given referrer is kept (null from onAppStart); every other event ignores
     * the referrerPage argument and uses PageRecorder.getLastPage(). For page.enter the page is
     * recorded before that read, so the read comes after the new page is stored.
     */
    private void track(String currentPage, String referrerPage, String eventType, boolean hasActTime) {
        if ("app.start".equals(eventType)) {
            uploadData(currentPage, referrerPage, eventType, hasActTime);
        } else {
            if ("page.enter".equals(eventType)) {
                PageRecorder.recordPage(currentPage);
            }
            uploadData(currentPage, PageRecorder.getLastPage(), eventType, hasActTime);
        }
    }


    /**
     * True only when the last page contains '/' and the text before the first '/' equals
     * className; e.g. "MainFragment/Detail" with "MainFragment" gives true, while an empty or
     * slash-free last page gives false.
     */
    private boolean isReportByFragment(String className) {
        boolean report = false;
        String lastPage = PageRecorder.getLastPage();
        if (!TextUtils.isEmpty(lastPage) && lastPage.contains("/")) {
            String[] strings = lastPage.split("/");
            if (strings.length > 0) {
                String tempFragment = strings[0];
                report = tempFragment.equals(className);
            }
        }
        return report;
    }

    /**
     * The record is built on the executor thread, so its event time is taken when the task runs,
     * not when the callback fired. With hasActTime (page.enter, page.leave, app.leave) the active
     * page is the current page for app.leave and the referrer otherwise.
     */
    private void uploadData(final String currentPage, final String referrerPage, final String eventType, final boolean hasActTime) {

        // The lock covers only handing the task to the executor; the task body runs later without
        // it.
        synchronized (PageTracker.class) {
            TrackerExecutor.getExecutor().execute(() -> {
                TrackInfoBean infoBean = new TrackInfoBean();
                if (currentPage != null) infoBean.setCurrentPage(currentPage);
                if (referrerPage != null) infoBean.setReferrerPage(referrerPage);
                infoBean.setEventTime(System.currentTimeMillis());
                infoBean.setEventType(eventType);
                if (hasActTime) {
                    if (eventType.equals("app.leave")) {
                        infoBean.setActivePage(currentPage);
                    } else {
                        infoBean.setActivePage(referrerPage);
                    }
                    infoBean.setActiveTime(PageRecorder.getActiveTime());
                }
                infoBean.setWebPage(ActivityTracker.getInstance().isWebPage());
                infoBean.setBusiness(ActivityTracker.getInstance().getBusinessMap());
                // Ignored pages are not cached, but the app.drop cache clear below still runs for
                // them.
                if (!TrackerFilter.isIgnoredPage(currentPage)) {
                    BaseTracker.cacheTrackInfo(infoBean);
                }
                if ("app.drop".equals(eventType)) {
                    FragmentTracker.getInstance().clearCache();
                }
            });
        }
    }

}

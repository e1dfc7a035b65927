/*
 * The default PageLifecycleCallback. It maps each activity transition to an event type and queues
 * a TrackInfoBean on the single tracker executor. track pushes entered pages onto PageStackHelper
 * and reports the page that was current before the push as the referrer. For app.leave and
 * page.enter events, uploadData also attaches the active page and the interval that
 * PageStackHelper measured on the last pause.
 */
package com.calverex.android.tracker.core;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.calverex.android.tracker.core.config.BusinessParamPagesList;

/**
 * 监控Activity页面的生命周期
 */
@Keep
final class PageTracker extends InfoTracker implements ActivityTracker.PageLifecycleCallback{

    @Override
    public void onAppToFront(String pageName, String referPage) {
        track(pageName, referPage,  "app.enter", false);
    }

    @Override
    public void onAppToBackground(String pageName, String referPage) {
        // The agent queues a fragment app.leave for the tracked fragment before this
        // activity-level leave is queued.
        PageTrackerAgent.onAppFrontToBack();
        track(pageName, referPage, "app.leave", true);
    }

    @Override
    public void onPageEnter(String pageName, String referPage) {
        track(pageName, referPage, "page.enter", true);
    }

    public void onPageLeave(String pageName, String referPage) {
        track(pageName, referPage, "page.leave", true);
    }

    @Override
    public void onAppStart(String pageName) {
        // App start has no referrer and no active time.
        track(pageName, null, "app.start", false);
    }

    @Override
    public void onAppExit(String pageName, String referPage) {
        track(pageName, referPage, "app.drop", false);
    }

    /**
     * Returns true when the current page has the "Activity/Fragment" form and its activity part
     * equals pageName. For example, "a.Main/a.Home" with "a.Main" returns true.
     */
    private boolean isReportByFragment(String pageName) {
        String curPagePre = PageStackHelper.getCurrentPage();
        if (!TextUtils.isEmpty(curPagePre) && curPagePre.contains("/")) {
            String[] curPage = curPagePre.split("/");
            if (curPage.length > 0 && curPage[0].equals(pageName)) {
                return true;
            }
        }
        return false;
    }

    private void track( String pageName, String referPage, String eventType, boolean activeEvent) {
        // App start bypasses the page stack, so it neither pushes a page nor reads a referrer.
        if ("app.start".equals(eventType)) {
            uploadData(pageName, referPage, eventType, activeEvent);
            return;
        }
        String currentPage = PageStackHelper.getCurrentPage();
        // 进入页面时更新页面栈
        if ("page.enter".equals(eventType)) {
            PageStackHelper.pushPage(pageName);
        }
        // The current page, read before any push, is passed on as the refer page argument, which
        // uploadData then writes as the referrer.
        uploadData(pageName, currentPage, eventType, activeEvent);
    }

    /**
     * The lambda runs later on the executor thread, so the web-page flag and business map are read
     * then, and may reflect state that changed after the call.
     */
    private void uploadData(String pageName, String referPage, String eventType, boolean activeReport) {
        synchronized (PageTracker.class) {
            TrackExecutors.getTrackerExecutor().execute(() -> {
                TrackInfoBean trackInfoBean = new TrackInfoBean();
                if (pageName != null) {
                    trackInfoBean.setCurrentPage(pageName);
                }

                if (referPage != null) {
                    trackInfoBean.setReferrerPage(referPage);
                }
                trackInfoBean.setEventTime(System.currentTimeMillis());
                trackInfoBean.setEventType(eventType);

                if (activeReport) {
                    if (eventType.equals("app.leave")) {
                        trackInfoBean.setActivePage(pageName);  //离开应用，上报pageName
                    } else {
                        trackInfoBean.setActivePage(referPage);
                    }
                    trackInfoBean.setActiveTime(PageStackHelper.getPageLivedInterval());
                }


                trackInfoBean.setWebPage(ActivityTracker.getInstance().isWebPage());
                trackInfoBean.setBusiness(ActivityTracker.getInstance().getBusinessMap());
                // Events for business pages are dropped here instead of being cached.
                if (!BusinessParamPagesList.isBusinessPage(pageName)) {
                    cacheTrackInfo(trackInfoBean);
                }
                // The fragment cache is cleared on the executor thread, after the drop event has
                // been cached.
                if ("app.drop".equals(eventType)) {
                    FragmentTracker.getInstance().clearCache();
                }
            });
        }
    }
}

package com.calverex.android.tracker.core;

import com.calverex.android.tracker.core.api.IDataReporter;

/**
 * Base of the page and fragment trackers: hands each recorded event to the reporter given to
 * AppTracker.init; events recorded before that are dropped.
 */
abstract class InfoTracker {

    protected void cacheTrackInfo(TrackInfoBean trackInfoBean) {
        IDataReporter reporter = AppTracker.dataReporter;
        if (reporter != null && trackInfoBean != null) {
            reporter.report(trackInfoBean);
        }
    }
}

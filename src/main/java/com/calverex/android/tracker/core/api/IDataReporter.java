package com.calverex.android.tracker.core.api;

import com.calverex.android.tracker.core.TrackInfoBean;

/**
 * Takes each page event that the tracker records (the app's reporter uploads it).
 */
public interface IDataReporter {
    void report(TrackInfoBean trackInfoBean);
}

package com.calverex.smart.homepage.exposure.api;

/**
 * Reports which items of a list stay in view: a list's reporter, made by
 * {@link AbsItemViewReporterService#createItemViewReporter}.
 */
public interface ItemViewReporterApi {

    /** How long, in ms, an item must stay in view to count as seen. */
    void setMinExposureDuration(long duration);

    /** How often, in ms, the seen items are handed to the listener. */
    void setReportInterval(long interval);

    void setOnExposeListener(OnExposeCallback listener);

    /** Starts (or restarts) watching the list. */
    void onResume();

    /** Forgets what was seen so far. */
    void reset();

    /** Stops watching the list. */
    void release();
}

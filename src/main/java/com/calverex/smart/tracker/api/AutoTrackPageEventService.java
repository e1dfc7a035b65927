package com.calverex.smart.tracker.api;

import com.calverex.smart.api.service.MicroService;

/**
 * Told of each page the tracker reports as entered (DataReporter hands on the page of every
 * "page.enter" event); looked up by this class's name, and skipped when no module registers one.
 */
public abstract class AutoTrackPageEventService extends MicroService {
    public abstract void onPageEnter(String pageName);
}

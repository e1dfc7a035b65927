package com.zenlanex.smart.gzlminiapp.core.event;

import com.calverex.android.eventbus.ThingLiveData;

/**
 * A mini app (by id and extra id) is closed: its loading page and pages finish.
 */
public interface MiniAppCloseEvent {
    ThingLiveData<MiniAppCloseModel> a();
}

package com.zenlanex.smart.gzlminiapp.core.event;

import com.calverex.android.eventbus.ThingLiveData;

/**
 * A mini app's page failed to load.
 */
public interface PageLoadErrorEvent {
    ThingLiveData<PageLoadErrorModel> a();
}

package com.zenlanex.smart.gzlminiapp.core.event;

import com.calverex.android.eventbus.ThingLiveData;

/**
 * A tab mini app's page is redirected in place.
 */
public interface TabMiniAppRedirectToEvent {
    ThingLiveData<TabMiniAppRedirectToModel> a();
}

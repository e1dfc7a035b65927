package com.zenlanex.smart.gzlminiapp.core.event;

import com.calverex.android.eventbus.ThingLiveData;

/**
 * A tab mini app's page is relaunched in place.
 */
public interface TabMiniAppRelaunchEvent {
    ThingLiveData<TabMiniAppRelaunchModel> a();
}

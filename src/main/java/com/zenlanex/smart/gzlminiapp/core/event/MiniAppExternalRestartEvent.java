package com.zenlanex.smart.gzlminiapp.core.event;

import com.calverex.android.eventbus.ThingLiveData;

/**
 * A mini app shown inside another page is to be opened again.
 */
public interface MiniAppExternalRestartEvent {
    ThingLiveData<MiniAppExternalRestartModel> a();
}

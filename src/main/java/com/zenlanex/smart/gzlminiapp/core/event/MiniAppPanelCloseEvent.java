package com.zenlanex.smart.gzlminiapp.core.event;

import com.calverex.android.eventbus.ThingLiveData;

/**
 * The device panel that a mini app shows is to close.
 */
public interface MiniAppPanelCloseEvent {
    ThingLiveData<MiniAppPanelCloseModel> liveData();
}

package com.zenlanex.smart.gzlminiapp.core.event;

import com.calverex.android.eventbus.ThingLiveData;

/**
 * A mini app's page finishes with a result code.
 */
public interface MiniAppPageFinishEvent {
    ThingLiveData<MiniAppPageFinishModel> a();
}

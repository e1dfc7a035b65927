package com.zenlanex.smart.gzlminiapp.core.event;

import com.calverex.android.eventbus.ThingLiveData;

/** A debugged widget's network call (its request and answer), mirrored to the IDE. */
public interface IDEDebugAppNetworkEvent {
    ThingLiveData<IDEDebugAppNetworkModel> networkInfo();
}

package com.zenlanex.smart.gzlminiapp.core.event;

import com.calverex.android.eventbus.ThingLiveData;

/** The IDE changed a page's DOM (second protocol) while no JS environment runs: the change as JSON. */
public interface EventDefineOfGZLIDEDebugEvent {
    ThingLiveData<String> a();
}

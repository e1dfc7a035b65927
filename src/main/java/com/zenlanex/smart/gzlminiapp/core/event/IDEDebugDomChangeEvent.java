package com.zenlanex.smart.gzlminiapp.core.event;

import com.calverex.android.eventbus.ThingLiveData;

/** The IDE changed a page's DOM while no JS environment of its own runs (the change, as JSON). */
public interface IDEDebugDomChangeEvent {
    ThingLiveData<IDEDebugDomChangeModel> a();
}

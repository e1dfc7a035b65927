package com.zenlanex.smart.gzlminiapp.core.event;

import com.calverex.android.eventbus.ThingLiveData;

/** The IDE reloaded a debugged widget's code (its download address). */
public interface IDEDebugHotReloadEvent {
    ThingLiveData<IDEDebugHotReloadModel> a();
}

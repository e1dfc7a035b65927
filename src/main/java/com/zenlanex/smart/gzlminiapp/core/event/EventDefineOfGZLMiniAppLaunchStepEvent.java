package com.zenlanex.smart.gzlminiapp.core.event;

import com.calverex.android.eventbus.ThingLiveData;

/**
 * A mini app's launch step (or its error) for the page's progress bar.
 */
public interface EventDefineOfGZLMiniAppLaunchStepEvent {
    ThingLiveData<String> a();
}

package com.zenlanex.smart.gzlminiapp.core.event;

import com.calverex.android.eventbus.ThingLiveData;

/**
 * A mini app's entrance checks failed: its loading page shows the error.
 */
public interface LoadingPageShowErrorEvent {
    ThingLiveData<LoadingPageShowErrorModel> a();
}

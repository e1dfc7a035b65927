package com.zenlanex.smart.gzlminiapp.core.event;

import com.calverex.android.eventbus.ThingLiveData;

/**
 * A mini app's first page opened, so its loading page closes.
 */
public interface LoadingPageCloseEvent {
    ThingLiveData<LoadingPageCloseModel> a();
}

package com.zenlanex.smart.gzlminiapp.core.event;

import com.calverex.android.eventbus.ThingLiveData;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;

/**
 * The info of the mini app being opened (its icon for the loading page).
 */
public interface UpdateMiniAppInfoEvent {
    ThingLiveData<MiniAppInfo> a();
}

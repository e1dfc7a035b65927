package com.zenlanex.smart.gzlminiapp.core.event;

import com.calverex.android.eventbus.ThingLiveData;

/**
 * A mini app hid or showed the top module of its more-menu board.
 */
public interface MiniAppBoardHideEvent {
    ThingLiveData<BoardEventHideModel> getLiveData();
}

package com.zenlanex.smart.gzlminiapp.core.event;

import com.calverex.android.eventbus.ThingLiveData;

/**
 * A mini app changed the title of its more-menu board.
 */
public interface MiniAppBoardEvent {
    ThingLiveData<BoardEventModel> getLiveData();
}

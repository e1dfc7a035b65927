package com.zenlanex.smart.gzlminiapp.core.event;

import com.calverex.android.eventbus.ThingLiveData;

/**
 * A mini app changed the icon of its more-menu board.
 */
public interface MiniAppBoardIconEvent {
    ThingLiveData<BoardEventIconModel> getLiveData();
}

package com.calverex.smart.light.scene.ui.event

import com.calverex.android.eventbus.ThingLiveData

/**
 * Shared live-data channels for the scene screen's title text and refresh requests.
 */
interface LightSceneEvent {

    fun getTitleLiveData(): ThingLiveData<String>
    fun refresh(): ThingLiveData<LightRoomSceneRefreshEventModel>

}

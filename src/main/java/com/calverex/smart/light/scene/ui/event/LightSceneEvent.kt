package com.calverex.smart.light.scene.ui.event

import com.calverex.android.eventbus.ThingLiveData

/**
 * Shared live-data channels for the scene screen's title text and refresh requests.
 */
interface LightSceneEvent {

    fun getTitleLiveData(): ThingLiveData<String>
    fun refresh(): ThingLiveData<LightRoomSceneRefreshEventModel>

    /**
     * A scene to open in the room's scene management (its id), as the scene card's edit sends it.
     */
    fun sceneEvent(): ThingLiveData<String>

}

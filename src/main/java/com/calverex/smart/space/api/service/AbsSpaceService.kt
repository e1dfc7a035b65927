package com.calverex.smart.space.api.service

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import com.calverex.smart.android.network.Business
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.home.adv.api.interf.SpaceRoomSelectCallback
import com.calverex.smart.space.api.bean.SpaceMqttInfo
import com.calverex.smart.space.api.bean.SpacePanelBean
import kotlinx.coroutines.flow.Flow

/**
 * The space (room) home: a room tab binds its room page here, the home pages follow the
 * spaces' change messages, and the rooms' space panels are queried from the cloud.
 */
abstract class AbsSpaceService : MicroService() {

    abstract fun bindRoomSpace(
        fragment: Fragment,
        launcher: ActivityResultLauncher<Intent>?,
        roomId: Long,
        roomSelectCallback: SpaceRoomSelectCallback
    )

    abstract fun querySpacePanels(
        homeId: Long,
        spaceIds: ArrayList<String>,
        listener: Business.ResultListener<ArrayList<SpacePanelBean>>
    )

    /** The spaces' change messages (a home and, when the message names one, a space). */
    abstract fun registerSpaceMqttListener(): Flow<SpaceMqttInfo>

    /** The older names of [registerSpaceMqttListener]. */
    fun spaceMqttFlow(): Flow<SpaceMqttInfo> = registerSpaceMqttListener()

    fun getSpaceMqttFlow(): Flow<SpaceMqttInfo> = registerSpaceMqttListener()
}

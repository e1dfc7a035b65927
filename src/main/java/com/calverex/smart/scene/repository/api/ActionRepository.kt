package com.calverex.smart.scene.repository.api

import com.calverex.smart.scene.model.action.SMSServiceInfo
import com.calverex.smart.scene.model.action.ServiceLeftTime
import com.calverex.smart.scene.model.ext.ExtendItem
import kotlinx.coroutines.flow.Flow

interface ActionRepository {

    /** The SMS service's remaining times and package, null when the request fails. */
    suspend fun getServiceLeftTime(): ServiceLeftTime?

    /** The SMS service of a scene (its user list), null when the request fails. */
    suspend fun getSmsServiceInfo(sceneId: String): SMSServiceInfo?

    /** Reloads the current home's extended actions. */
    suspend fun refreshExtendActions()

    /** Reloads whether the security (scene service) switch is on, and emits it on [getSecuritySwitchFlow]. */
    suspend fun refreshSecuritySwitch(): Boolean

    fun getSecuritySwitchFlow(): Flow<Boolean>

    /** The current home's extended actions, as last loaded by [refreshExtendActions]. */
    fun getExtendActionsFlow(): Flow<List<ExtendItem>>
}

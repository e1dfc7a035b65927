/*
 * Fetches action-related data from the scene service's action part: the service time left, the SMS
 * service info, the extended action list and whether the service is enabled. Each request goes
 * through awaitResult. The two refresh methods store their results in state flows, which the two
 * flow getters expose, so collectors see the last stored value.
 */
package com.calverex.smart.scene.repository.repository

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.framework.util.AppUtils
import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.model.action.SMSServiceInfo
import com.calverex.smart.scene.model.action.ServiceLeftTime
import com.calverex.smart.scene.model.ext.ExtendItem
import com.calverex.smart.scene.repository.api.ActionRepository
import com.calverex.smart.scene.repository.util.RelationUtil
import com.calverex.smart.sdk.ThingBaseSdk
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

/**
 * The scene actions' data through the scene service's action part; a failed request is logged and
 * answered with null (or false).
 */
@Singleton
class DefaultActionRepository @Inject constructor(
    private val sceneService: ISceneService
) : ActionRepository {

    /**
     * Null until refreshSecuritySwitch first runs; getSecuritySwitchFlow filters null out, so
     * collectors wait for a real value.
     */
    private val securitySwitch = MutableStateFlow<Boolean?>(null)

    /** The extended actions of the current home, as last loaded by [refreshExtendActions]. */
    private val extendActions = MutableStateFlow<List<ExtendItem>>(emptyList())

    override suspend fun getServiceLeftTime(): ServiceLeftTime? = awaitResult<ServiceLeftTime>(TAG) { callback ->
        sceneService.actionService.getServiceLeftTime(callback)
    }

    override suspend fun getSmsServiceInfo(sceneId: String): SMSServiceInfo? = awaitResult<SMSServiceInfo>(TAG) { callback ->
        sceneService.actionService.getSmsServiceInfo(sceneId, callback)
    }

    override suspend fun refreshExtendActions() {
        val appVersion = AppUtils.getAppVersion(ThingBaseSdk.getApplication()).orEmpty()
        // On failure awaitResult gives null and the let is skipped, so the last list loaded stays
        // in place rather than being cleared.
        awaitResult<List<ExtendItem>>(TAG) { callback ->
            sceneService.actionService.getActionsExtendListV2(RelationUtil.generateGid(), "1", appVersion, callback)
        }?.let { extendActions.value = it }
    }

    override suspend fun refreshSecuritySwitch(): Boolean {
        // Comparing with `== true` turns a failed request's null into false, which is both stored
        // and returned, so collectors see false after a failure.
        val enabled = awaitResult<Boolean>(TAG) { callback -> sceneService.actionService.isServiceEnabled(callback) } == true
        securitySwitch.value = enabled
        return enabled
    }

    override fun getSecuritySwitchFlow(): Flow<Boolean> = securitySwitch.filterNotNull()

    override fun getExtendActionsFlow(): Flow<List<ExtendItem>> = extendActions

    private companion object {
        const val TAG = "DefaultActionRepository"
    }
}

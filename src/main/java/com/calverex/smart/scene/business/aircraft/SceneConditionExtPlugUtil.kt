package com.calverex.smart.scene.business.aircraft

import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.edit.plug.api.condition.AbsPlugSceneConditionService
import com.calverex.smart.scene.edit.plug.api.condition.protocol.IConditionListContainer

/**
 * The condition container of the scene plug-in registered under AbsPlugSceneConditionService: what
 * its getConditionList hands back when it handles the call; null without a plug-in.
 */
object SceneConditionExtPlugUtil {
    fun getConditionContainer(): IConditionListContainer? {
        val service: AbsPlugSceneConditionService? =
            MicroContext.getService(AbsPlugSceneConditionService::class.java.name)
        val response = service?.getConditionList() ?: return null
        return if (response.isSuccess()) response.data else null
    }
}

/*
 * Abstract base that joins MicroService with IPlugSceneConditionApi. Its overridable
 * getConditionList returns a response built from false until a subclass supplies a condition list
 * container.
 */
package com.calverex.smart.scene.edit.plug.api.condition

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.edit.plug.api.condition.protocol.IConditionListContainer
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse

abstract class AbsPlugSceneConditionService : MicroService(), IPlugSceneConditionApi {
    open fun getConditionList(): PlugSceneResponse<IConditionListContainer> {
        return PlugSceneResponse(false)
    }
}

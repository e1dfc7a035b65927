/*
 * Supplies the default containers for the scene home. Each getter builds a new tab, empty-tab or
 * toolbar container and wraps it in a PlugSceneResponse; SceneHomePlugUtil names this class as the
 * fallback implementation.
 */
package com.calverex.smart.scene.home.aircraft.tab

import com.calverex.smart.scene.list.plug.api.home.IPlugSceneHomeApi
import com.calverex.smart.scene.list.plug.api.home.protocol.ISceneTabContainer
import com.calverex.smart.scene.list.plug.api.home.protocol.ISceneTabEmptyContainer
import com.calverex.smart.scene.list.plug.api.home.protocol.ISceneToolBarContainer
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse

class DefaultPlugSceneHomeImpl : IPlugSceneHomeApi {
    /**
     * A fresh container is created on every call, and none is cached, so callers must not rely on
     * getting the same instance twice.
     */
    override fun getSceneTabContainer(): PlugSceneResponse<ISceneTabContainer> {
        val container = DefaultSceneTabImpl()
        return PlugSceneResponse(container)
    }

    override fun getSceneTabEmptyContainer(): PlugSceneResponse<ISceneTabEmptyContainer> {
        val container = DefaultSceneTabEmptyImpl()
        return PlugSceneResponse(container)
    }

    override fun getSceneToolBarContainer(): PlugSceneResponse<ISceneToolBarContainer> {
        val container = DefaultSceneToolBarImpl()
        return PlugSceneResponse(container)
    }
}

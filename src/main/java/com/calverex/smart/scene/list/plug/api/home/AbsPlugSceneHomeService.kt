/*
 * Base class for the scene home plug-in service. Each getter returns a PlugSceneResponse built
 * with false, which signals that no container is provided. A subclass overrides only the getters
 * for the containers it supplies, and the others keep this default.
 */
package com.calverex.smart.scene.list.plug.api.home

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse
import com.calverex.smart.scene.list.plug.api.home.protocol.ISceneTabContainer
import com.calverex.smart.scene.list.plug.api.home.protocol.ISceneTabEmptyContainer
import com.calverex.smart.scene.list.plug.api.home.protocol.ISceneToolBarContainer

/**
 * 场景首页插件服务基类：默认不提供容器（PlugSceneResponse(false)），调用方使用默认实现
 */
abstract class AbsPlugSceneHomeService : MicroService(), IPlugSceneHomeApi {

    override fun getSceneTabContainer(): PlugSceneResponse<ISceneTabContainer> {
        // Built with no container, only the false flag, so no ISceneTabContainer is ever read from
        // this default.
        return PlugSceneResponse(false)
    }

    override fun getSceneTabEmptyContainer(): PlugSceneResponse<ISceneTabEmptyContainer> {
        return PlugSceneResponse(false)
    }

    override fun getSceneToolBarContainer(): PlugSceneResponse<ISceneToolBarContainer> {
        return PlugSceneResponse(false)
    }
}

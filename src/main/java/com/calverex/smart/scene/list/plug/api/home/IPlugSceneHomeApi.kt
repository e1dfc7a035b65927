/*
 * Each of the three getters hands back its container inside a PlugSceneResponse, so callers check
 * the response before they use the container it carries.
 */
package com.calverex.smart.scene.list.plug.api.home

import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse
import com.calverex.smart.scene.list.plug.api.home.protocol.ISceneTabContainer
import com.calverex.smart.scene.list.plug.api.home.protocol.ISceneTabEmptyContainer
import com.calverex.smart.scene.list.plug.api.home.protocol.ISceneToolBarContainer

/**
 * 场景首页的插件接口：提供 tab、空 tab 与工具栏的容器
 */
interface IPlugSceneHomeApi {

    fun getSceneTabContainer(): PlugSceneResponse<ISceneTabContainer>

    fun getSceneTabEmptyContainer(): PlugSceneResponse<ISceneTabEmptyContainer>

    fun getSceneToolBarContainer(): PlugSceneResponse<ISceneToolBarContainer>
}

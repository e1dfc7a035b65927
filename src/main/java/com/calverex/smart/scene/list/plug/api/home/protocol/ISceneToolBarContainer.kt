package com.calverex.smart.scene.list.plug.api.home.protocol

/**
 * 场景首页工具栏的容器
 */
interface ISceneToolBarContainer {

    /**
     * Whether the toolbar shows the scene log entry
     */
    fun isSceneLogEnabled(): Boolean
}

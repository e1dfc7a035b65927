package com.calverex.smart.scene.home.aircraft.tab

import com.calverex.smart.scene.list.plug.api.home.protocol.ISceneToolBarContainer

/**
 * Default toolbar container: the scene log entry is shown.
 */
class DefaultSceneToolBarImpl : ISceneToolBarContainer {
    override fun isSceneLogEnabled(): Boolean = true
}

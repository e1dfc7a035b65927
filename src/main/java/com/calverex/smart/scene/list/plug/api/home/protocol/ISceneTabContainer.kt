package com.calverex.smart.scene.list.plug.api.home.protocol

import com.calverex.smart.scene.model.constant.SceneType

/**
 * Both methods take and return nullable maps, so null input must be handled and may be returned.
 */
interface ISceneTabContainer {

    /**
     * Returns the processed tab data for the given source map
     */
    fun prepareTabData( mapSource: Map<Int, Map<String, Any?>>?): Map<Int, Map<String, Any?>?>?

    @Deprecated(message = "use homeTabsV2")
    fun prepareLegacyTabData( mapSource: Map<SceneType, Map<String, Any?>>?): Map<SceneType, Map<String, Any?>?>?
}

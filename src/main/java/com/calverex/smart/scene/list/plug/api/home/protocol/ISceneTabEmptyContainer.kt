package com.calverex.smart.scene.list.plug.api.home.protocol

interface ISceneTabEmptyContainer {

    /**
     * Returns the processed empty tab data for the given source map
     */
    fun prepareEmptyTabData( mapSource: Map<Int, Map<String, Any?>>?): Map<Int, Map<String, Any?>?>?
}

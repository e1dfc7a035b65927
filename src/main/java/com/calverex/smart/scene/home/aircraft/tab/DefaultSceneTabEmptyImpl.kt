/*
 * Default empty-tab container that passes tab data through unchanged.
 */
package com.calverex.smart.scene.home.aircraft.tab

import com.calverex.smart.scene.list.plug.api.home.protocol.ISceneTabEmptyContainer

class DefaultSceneTabEmptyImpl : ISceneTabEmptyContainer {
    /**
     * Returns exactly the map it receives, including null.
     */
    override fun prepareEmptyTabData(mapSource: Map<Int, Map<String, Any?>>?): Map<Int, Map<String, Any?>>? {
        // 如果要修改内容再修改即可
        return mapSource
    }
}

/*
 * Prepares scene-tab data keyed by int ids or by SceneType. Both methods read the "sceneSceneTab"
 * component style and sort by key when it equals STYLE_6's number. prepareTabData also copies the
 * result and drops tab 3000 unless relations are both supported and available.
 */
package com.calverex.smart.scene.home.aircraft.tab

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.list.plug.api.home.protocol.ISceneTabContainer
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.uibizcomponents.UiBizComponentsStyle
import com.calverex.smart.uibizcomponents.utils.TemplateUtils

class DefaultSceneTabImpl : ISceneTabContainer {

    override fun prepareTabData(map: Map<Int, Map<String, Any?>>?): Map<Int, Map<String, Any?>>? {
        val value = TemplateUtils.getComponentStyle(MicroContext.getApplication(), "sceneSceneTab")
        var intMap = map
        // Only under style 6 is the map re-sorted; otherwise the input's iteration order is kept.
        if (value != null && value == UiBizComponentsStyle.STYLE_6.no) {
            L.i("DefaultSceneTabImpl", "sceneSceneTab v6, sort by ordinal.")
            // Sorts ascending, so keys 3000, 1000, 2000 become 1000, 2000, 3000.
            intMap = intMap?.toSortedMap(
                Comparator<Int> { v1, v2 ->
                    v1 - v2
                }
            )
        }
        // sort -> mutable
        val mutableMap = intMap?.toMutableMap()
        
        // The copy lets the removal below leave the caller's map untouched; null input yields
        // null.
        mutableMap?.let {
            // An empty map skips the relation checks entirely.
            if (it.isNotEmpty()) {
                // 两个条件都满足时才保留3000 tab
                if (!RelationUtil.isRelationSupported() || !RelationUtil.isRelationAvailable()) {
                    it.remove(3000)
                }
            }
        }
        return mutableMap
    }

    /**
     * Unlike prepareTabData, this neither copies the map nor removes any tab.
     */
    override fun prepareLegacyTabData(map: Map<SceneType, Map<String, Any?>>?): Map<SceneType, Map<String, Any?>>? {
        val value = TemplateUtils.getComponentStyle(MicroContext.getApplication(), "sceneSceneTab")
        var sceneTypeMap = map
        if (value != null && value == UiBizComponentsStyle.STYLE_6.no) {
            L.i("DefaultSceneTabImpl", "sceneSceneTab v6, sort by ordinal.")
            // Sorted by enum declaration order, not by name.
            sceneTypeMap = sceneTypeMap?.toSortedMap(
                Comparator<SceneType> { v1, v2 ->
                    v1.ordinal - v2.ordinal
                }
            )
        }
        return sceneTypeMap
    }
}

/*
 * Scene detail entity built around a LightSceneDetailBean plus a selection flag. Implementers must
 * supply hasSameContent. Identity is the bean's code, and diff never produces a payload.
 * hasSameContent2 offers a field-by-field comparison that logs the colour, background and
 * brightness of both sides.
 */
package com.calverex.smart.light.scene.ui.entity

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.light.scene.api.bean.LightSceneDetailBean

interface ILightSceneDetailEntity : ILightSceneEntity, ILightSceneDiff {
    val item: LightSceneDetailBean
    val isSelected: Boolean

    override fun hasSameContent(any: Any?): Boolean

    override fun diff(any: Any?): Any? {
        return null
    }

    /**
     * Returns false unless the other object is a LightSceneDetailEntity. Otherwise it requires
     * equal beans plus matching displayColor, background, brightPercent and isSelected.
     */
    fun hasSameContent2(any: Any?): Boolean {
        if (any !is LightSceneDetailEntity) {
            return false
        }
        L.i(
            "hasSameContent",
            "color: ${item.displayColor}, other color:${any.item.displayColor}"
        )
        L.i(
            "hasSameContent",
            "background: ${item.background}, other background:${any.item.background}"
        )
        L.i(
            "hasSameContent",
            "brightPercent: ${item.brightPercent}, other  brightPercent:${any.item.brightPercent}"
        )
        return (item == any.item
                && item.displayColor == any.item.displayColor
                && item.background == any.item.background
                && item.brightPercent == any.item.brightPercent
                && isSelected == any.isSelected)
    }

    /**
     * Two details count as the same item when their bean codes match. The other object must be a
     * LightSceneDetailEntity.
     */
    override fun isSameObject(any: Any?): Boolean {
        if (any !is LightSceneDetailEntity) {
            return false
        }
        return item.code == any.item.code
    }


}

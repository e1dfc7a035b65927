package com.calverex.smart.light.scene.ui.entity

import com.calverex.smart.light.scene.api.bean.LightSceneDetailBean

/**
 * A scene row: the scene and whether it is the selected one.
 */
data class LightSceneDetailEntity(
    override val item: LightSceneDetailBean,
    override val isSelected: Boolean,
) : ILightSceneDetailEntity {

    override fun hasSameContent(any: Any?): Boolean = hasSameContent2(any)
}

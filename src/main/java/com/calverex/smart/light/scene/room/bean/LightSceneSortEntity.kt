/*
 * Pairs a light scene detail with a mutable selection flag, which starts unselected.
 */
package com.calverex.smart.light.scene.room.bean

import com.calverex.smart.light.scene.api.bean.LightSceneDetailBean

data class LightSceneSortEntity(
    val detail: LightSceneDetailBean,
    var selected : Boolean = false
)

/*
 * Groups a list of dimming types with one colour scene and the white and step scene lists, all
 * nullable.
 */
package com.calverex.smart.light.scene.api.bean

data class DimingScenesBean(
    var dimmingTypes: List<DimmingType>,
    var dimingColorScene: LightSceneDetailBean?,
    var dimingWhiteScene: List<LightSceneDetailBean>?,
    var dimingStepScene: List<LightSceneDetailBean>?
)

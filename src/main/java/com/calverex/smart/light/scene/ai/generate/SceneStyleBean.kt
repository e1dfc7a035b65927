/*
 * Pairs a style name with its nameRosettaKey and turnOnPercent value.
 */
package com.calverex.smart.light.scene.ai.generate

data class SceneStyleBean(
    val styleName: String,
    val nameRosettaKey: String,
    val turnOnPercent: Int
)

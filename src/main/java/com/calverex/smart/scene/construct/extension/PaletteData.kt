package com.calverex.smart.scene.construct.extension

/**
 * scene palette data
 *
 */
data class PaletteData(
    val checked: Boolean?,
    val color: String
)

package com.calverex.smart.scene.construct.extension

/**
 * scene icon data
 *
 */
data class IconData(
    val checked: Boolean?,
    val imageUri: String
)

package com.calverex.smart.light.scene.ui.entity

/**
 * An all-on/all-off row with its two labels.
 */
data class LightSceneSwitchEntity(
    override val roomId: Long,
    override val roomTab: Boolean,
    val onStr: String,
    val offStr: String,
) : ILightSceneSwitchEntity

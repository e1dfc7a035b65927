/*
 * Carries a room's id, nullable title and showManager flag as an ILightSceneTitleEntity.
 */
package com.calverex.smart.light.scene.ui.entity

data class LightSceneTitleEntity(
    override val roomId: Long,
    override val title: String?,
    override val showManager: Boolean,
) : ILightSceneTitleEntity

/*
 * Names one scene by id and the enabled state wanted for it.
 */
package com.calverex.smart.scene.core.domain.home

data class SwitchAutomationParams(
    val sceneId: String,
    val enable: Boolean
)

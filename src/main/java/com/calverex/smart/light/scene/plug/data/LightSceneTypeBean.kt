package com.calverex.smart.light.scene.plug.data

/**
 * One entry of the scene-type step: the scene type (3 VAS, 4 rhythm, 6 migrated, 7 linked,
 * 999 preset check), its title, whether it can be created now (and why not), and whether it is
 * the selected entry.
 */
class LightSceneTypeBean(
    val sceneType: Int,
    val title: String? = null,
    checked: Boolean = false,
    creatable: Boolean = true,
    private val enabled: Boolean = creatable,
    val errorMsg: String? = null,
) {
    val type: Int get() = sceneType

    val name: String? get() = title

    var isSelected: Boolean = checked

    /** The entry offers the AI/manual button pair; none of the listed types sets it. */
    val supportAi: Boolean = false

    val isAvailable: Boolean get() = enabled

    val tip: String? get() = errorMsg

    fun isEnabled(): Boolean = enabled
}

/*
 * Serializable value holding one scene template's id, name, code, color, icon and background
 * strings. Equality, hash and toString are written by hand over all six fields.
 */
package com.calverex.smart.space.container.module.uimodel

import java.io.Serializable

/**
 * Desc: 场景模版
 *
 */
class SpaceLargeCardSceneUIModel constructor(
    val id: String?,
    val name: String?,
    private val code: String?,
    private val displayColor: String?,
    val displayIcon: String?,
    val background: String?,
) : Serializable {

    /**
     * code and displayColor are private and read only by these three methods, yet they still
     * decide equality: two scenes differing only in displayColor are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpaceLargeCardSceneUIModel) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (code != other.code) return false
        if (displayColor != other.displayColor) return false
        if (displayIcon != other.displayIcon) return false
        if (background != other.background) return false

        return true
    }

    /**
     * 31-multiplier fold in declaration order; each null field contributes 0.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (code?.hashCode() ?: 0)
        result = 31 * result + (displayColor?.hashCode() ?: 0)
        result = 31 * result + (displayIcon?.hashCode() ?: 0)
        result = 31 * result + (background?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SpaceLargeCardSceneUIModel(id=$id, name=$name, code=$code, displayColor=$displayColor, displayIcon=$displayIcon, background=$background)"
    }

}

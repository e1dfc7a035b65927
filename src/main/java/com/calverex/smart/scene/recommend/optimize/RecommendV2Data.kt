/*
 * Holds one recommended scene's display fields with value equality, which lets the diff callback
 * detect changed content. colorHex prefixes a '#' and substitutes a fixed default when
 * displayColor is null or empty. Icon lists are compared by their elements in order.
 */
package com.calverex.smart.scene.recommend.optimize

import android.text.TextUtils

class RecommendV2Data(
    val id: String,
    val name: String?,
    val ruleGenre: Int?,
    val icon: String?,
    private val displayColor: String?,
    val conditionIcons: List<String>?,
    val actionIcons: List<String>?,
    val filterRoom: Boolean
) {
    /**
     * For example, displayColor "FF0000" gives "#FF0000", while null or "" gives "#63A993".
     */
    val colorHex: String
        get() = "#${if (TextUtils.isEmpty(displayColor)) "63A993" else displayColor}"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecommendV2Data) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (ruleGenre != other.ruleGenre) return false
        if (icon != other.icon) return false
        if (displayColor != other.displayColor) return false
        // Compares the joined element text, so lists with the same strings in the same order
        // match. Null matches only null, since an empty list joins to "".
        if (conditionIcons?.joinToString(",") != other.conditionIcons?.joinToString(",")) return false
        if (actionIcons?.joinToString(",") != other.actionIcons?.joinToString(",")) return false
        if (filterRoom != other.filterRoom) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (ruleGenre?.hashCode() ?: 0)
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + (displayColor?.hashCode() ?: 0)
        result = 31 * result + (conditionIcons?.hashCode() ?: 0)
        result = 31 * result + (actionIcons?.hashCode() ?: 0)
        result = 31 * result + filterRoom.hashCode()
        return result
    }

    override fun toString(): String {
        return "RecommendV2Data(id=$id, name=$name, ruleGenre=$ruleGenre, icon=$icon, displayColor=$displayColor, conditionIcons=$conditionIcons, actionIcons=$actionIcons, filterRoom=$filterRoom)"
    }

}

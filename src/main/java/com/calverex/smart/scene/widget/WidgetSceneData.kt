/*
 * Holds one scene entry for a widget: its icon, title, execution status, display color and id.
 * Equality and hashing use only icon, title, displayColor and id, so two entries that differ only
 * in status count as the same.
 */
package com.calverex.smart.scene.widget

import androidx.annotation.Keep

@Keep
data class WidgetSceneData(
    var icon: String? = "",
    var title: String = "",
    var executeStatus: String = "",
    var displayColor: String = "",
    var id:String = ""
) {
    // executeStatus is left out of equality and hashing
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WidgetSceneData) return false
        if (icon != other.icon) return false
        if (title != other.title) return false
        if (displayColor != other.displayColor) return false
        if (id != other.id) return false
        return true
    }

    /**
     * The hash is built from the same four fields that equals compares, so any two equal entries
     * get the same hash.
     */
    override fun hashCode(): Int {
        // A null icon adds 0 here, and equals treats two null icons as a match.
        var result = icon?.hashCode() ?: 0
        result = result * 31 + title.hashCode()
        result = result * 31 + displayColor.hashCode()
        result = result * 31 + id.hashCode()
        return result
    }
}

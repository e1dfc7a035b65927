/*
 * Describes one sub-list entry by key, text, editable names, icon and colours, and can copy itself
 * with a separate editable list.
 */
package com.calverex.smart.home.adv.api.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SpacePanelSubList(
        val key: String?,
        val text: String?,
        val editable: List<String>?,
        val icon: String?,
        val color: String?,
        val bgColor: String?
) : Serializable {

    fun deepCopy(): SpacePanelSubList {
        // The other fields are reused; a null editable stays null.
        return this.copy(
                editable = this.editable?.toList()
        )
    }

    override fun toString(): String {
        // Prints under the short name SubList, not the class name.
        return "SubList(key=$key, text=$text, editable=$editable, icon=$icon, color=$color, bgColor=$bgColor)"
    }
}

/*
 * Serializable data holder for one panel view's colors, code, editable text, icon, editable
 * entries and nested sub-entries.
 */
package com.calverex.smart.home.adv.api.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SpacePanelViewData(
    val color: String?,
    val bgColor: String?,
    val viewCode: String?,
    var text: String?,
    val icon: String?,
    val editable: List<String>?,
    val subList: List<SpacePanelSubList>?
) : Serializable {

    /**
     * Builds new editable and subList lists, copying each sub-entry through its own deepCopy; null
     * lists stay null.
     */
    fun deepCopy(): SpacePanelViewData {
        val copyEditable = editable?.toList()

        val copySubList = subList?.map {
            it.deepCopy()
        }?.toList()

        return copy(
            editable = copyEditable,
            subList = copySubList
        )
    }

    /**
     * Leaves out color and bgColor.
     */
    override fun toString(): String {
        return "ViewData(viewCode=$viewCode, text=$text, icon=$icon, editable=$editable, subList=$subList)"
    }
}

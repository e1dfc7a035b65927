/*
 * Describes one scene row by rule id, name, icon, background and timer flag, and decides when two
 * rows are the same scene and when their content matches.
 */
package com.calverex.smart.space.container.room.controller

import com.calverex.smart.space.api.bean.ExtData
import com.calverex.smart.space.api.model.BasicSpaceLayoutUIModel
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel

data class SpacePageSceneSpaceLayoutUIModel(
    val ruleId: String?,
    val ruleName: String?,
    private val icon: String?,
    val background: String?,
    val hasTimer: Boolean?
) : BasicSpaceLayoutUIModel<ExtData>() {

    override fun getLayoutType(): Int = 4391

    override fun isSameItem(item: ISpaceLayoutUIModel<*>): Boolean {
        if (item is SpacePageSceneSpaceLayoutUIModel) {
            // Identity is ruleId only, so two scenes that both have a null ruleId count as the
            // same item.
            return this.ruleId == item.ruleId
        }
        return false
    }

    override fun isSameContent(item: ISpaceLayoutUIModel<*>): Boolean {
        if (item is SpacePageSceneSpaceLayoutUIModel) {
            // Equality covers all five constructor fields, including the private icon, so a change
            // to any of them counts as new content.
            return this == item
        }
        return false
    }
}

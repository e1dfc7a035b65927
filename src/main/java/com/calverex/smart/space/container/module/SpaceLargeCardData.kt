/*
 * Carries one room's parsed layout models to the card host and answers the host's comparison
 * calls. Identity is the room id, so two snapshots for the same room count as the same object.
 * Content equality compares the two layout lists through LayoutEqualsUtil. An argument of any
 * other type is neither the same object nor the same content.
 */
package com.calverex.smart.space.container.module

import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel
import com.calverex.smart.space.container.utils.LayoutEqualsUtil
import com.calverex.smart.space.container.utils.SpaceLogUtil
import java.io.Serializable

class SpaceLargeCardData(
    private val roomId: Long?,
    private val layoutUIModels: List<ISpaceLayoutUIModel<*>>
) : HomeCardDataDiff, Serializable {

    fun getLayoutUIModels(): List<ISpaceLayoutUIModel<*>> {
        return layoutUIModels
    }

    override fun diff(other: Any?): Any? {
        SpaceLogUtil.instance.log("SpaceLargeCardData>>>diff")

        // No change payload is computed; every caller gets null, whatever it passes.
        return null
    }

    override fun hasSameContent(other: Any?): Boolean {
        if (other is SpaceLargeCardData) {
            val result = LayoutEqualsUtil.instance.areLayoutsEqual(layoutUIModels, other.layoutUIModels)
            SpaceLogUtil.instance.log("SpaceLargeCardData>>>hasSameContent:$result")
            return result
        }
        SpaceLogUtil.instance.log("SpaceLargeCardData>>>hasSameContent>>>false")
        return false
    }

    override fun isSameObject(other: Any?): Boolean {
        if (other is SpaceLargeCardData) {
            // Kotlin's == on nullable Longs treats two null ids as equal, so two snapshots with no
            // room id count as the same object.
            val result = roomId == other.roomId
            SpaceLogUtil.instance.log("SpaceLargeCardData>>>isSameObject:$result")
            return result
        }
        SpaceLogUtil.instance.log("SpaceLargeCardData>>>isSameObject>>>false")
        return false
    }

    companion object
}

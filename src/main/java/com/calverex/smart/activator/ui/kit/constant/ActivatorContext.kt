package com.calverex.smart.activator.ui.kit.constant

import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean

/**
 * The pairing session's shared state (missing in the first commit, written from its callers): the
 * product being paired and the room picked for it (0: none), how often its pairing was tried again
 * after a failure and whether it switched to another mode. Java callers reach it under its short names: `a` is the object; `setCategory` sets
 * the product.
 */
object ActivatorContext {

    @JvmField
    val a: ActivatorContext = this

    @JvmStatic
    var currentCategory: CategoryLevelThirdBean? = null

    @JvmStatic
    var currentRoomId: Long = 0

    @JvmStatic
    var failCount: Int = 0

    @JvmStatic
    var switched: Boolean = false

    fun setCategory(category: CategoryLevelThirdBean?) {
        currentCategory = category
    }

    /** The hotspot name that the product being paired gives for its AP mode (none: empty). */
    @JvmStatic
    fun getThirdApList(): List<String> {
        val hotspot = currentCategory?.display?.hotspotName
        return if (hotspot.isNullOrEmpty()) emptyList() else listOf(hotspot)
    }
}

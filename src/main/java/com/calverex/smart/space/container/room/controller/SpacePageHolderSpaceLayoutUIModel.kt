/*
 * Holds a model for the layout-type-4503 item, matching
 * SpacePageHolderItemViewController.VIEW_TYPE. Its only data is an optional name, defaulting to an
 * empty string. Equality and hashCode depend on name alone, and a null name hashes to 0.
 */
package com.calverex.smart.space.container.room.controller

import com.calverex.smart.space.api.bean.ExtData
import com.calverex.smart.space.api.model.BasicSpaceLayoutUIModel

class SpacePageHolderSpaceLayoutUIModel(
    private val name: String? = "",
) : BasicSpaceLayoutUIModel<ExtData>() {
    private val viewType = 4503

    override fun getLayoutType(): Int {
        return viewType
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpacePageHolderSpaceLayoutUIModel) return false

        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        return name?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "SpacePageHolderSpaceLayoutUIModel(name=$name)"
    }


}

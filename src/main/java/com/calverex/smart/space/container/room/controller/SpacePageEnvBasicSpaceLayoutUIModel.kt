/*
 * Bundles a space's name, id and a list of child layout models into one list item of layout type
 * 4390. Identity checks (isSameItem) compare only spaceId. Content checks compare spaceName and
 * the child list but not spaceId, so they rely on identity having matched first. equals and
 * hashCode use all three fields.
 */
package com.calverex.smart.space.container.room.controller

import com.calverex.smart.space.api.bean.ExtData
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel
import com.calverex.smart.space.api.model.MultiAbilitySpaceLayoutUIModel
import com.calverex.smart.space.container.utils.LayoutEqualsUtil

class SpacePageEnvBasicSpaceLayoutUIModel(
    private val spaceName: String?,
    val spaceId: String?,
    val layoutUIModels: List<ISpaceLayoutUIModel<*>>,
) : MultiAbilitySpaceLayoutUIModel<ExtData>() {

    override fun getLayoutType(): Int {
        return 4390
    }

    /**
     * Two items with null spaceId count as the same item, since null == null holds.
     */
    override fun isSameItem(item: ISpaceLayoutUIModel<*>): Boolean {
        return item is SpacePageEnvBasicSpaceLayoutUIModel
                && spaceId == item.spaceId
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpacePageEnvBasicSpaceLayoutUIModel) return false


        if (spaceName != other.spaceName) return false
        if (spaceId != other.spaceId) return false
        // Plain list equality, so it depends on each child model's own equals, unlike
        // isSameContent.
        if (layoutUIModels != other.layoutUIModels) return false
        return true
    }

    override fun hashCode(): Int {
        var result = spaceName?.hashCode() ?: 0
        result = 31 * result + (spaceId?.hashCode() ?: 0)
        result = 31 * result + layoutUIModels.hashCode()
        return result
    }

    // layoutUIModels 字段通过 LayoutEqualsUtil 进行比较
    override fun isSameContent(item: ISpaceLayoutUIModel<*>): Boolean {
        return item is SpacePageEnvBasicSpaceLayoutUIModel
                && spaceName == item.spaceName
                && LayoutEqualsUtil.areLayoutsEqual(layoutUIModels, item.layoutUIModels)
    }

    override fun toString(): String {
        return "SpacePageEnvBasicSpaceLayoutUIModel(spaceName=$spaceName, spaceId=$spaceId, layoutUIModels=$layoutUIModels)"
    }

}

/*
 * Wraps one AbilityUIModel as a space layout entry carrying SingleExtData. Equality and hash
 * follow only the ability. Item identity compares the room id and space id from cardData plus the
 * ability's instanceId, and other model types fall back to the base checks.
 */
package com.calverex.smart.space.container.uimodel

import com.calverex.smart.space.api.model.AbilityUIModel
import com.calverex.smart.space.api.model.BasicSpaceLayoutUIModel
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel

/**
 *@Description 单个能力卡片的通用数据
 */
open class SingleAbilitySpaceLayoutUIModel internal constructor(val ability: AbilityUIModel) :
    BasicSpaceLayoutUIModel<SingleExtData>() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SingleAbilitySpaceLayoutUIModel) return false

        if (ability != other.ability) return false
        return true
    }

    override fun isSameItem(item: ISpaceLayoutUIModel<*>): Boolean {
        if (item is SingleAbilitySpaceLayoutUIModel) {
            // Two null cardData values compare equal here, so identity then rests on instanceId
            // alone.
            return this.cardData?.roomId == item.cardData?.roomId && this.cardData?.spaceId == item.cardData?.spaceId
                    && this.ability.instanceId ==  item.ability.instanceId
        } else {
            return super.isSameItem(item)
        }
    }

    override fun hashCode(): Int {
        // Consistent with equals, which also compares only ability.
        return ability.hashCode()
    }

    override fun isSameContent(item: ISpaceLayoutUIModel<*>): Boolean {
        if (item is SingleAbilitySpaceLayoutUIModel) {
            return this.ability == item.ability
        } else {
            return super.isSameContent(item)
        }
    }
}

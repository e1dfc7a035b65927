/*
 * Layout model holding a list of abilities, with equality and hash code based only on that list.
 * isSameItem also compares room and space ids, while isSameContent compares the abilities and the
 * whole card data. Other model types fall back to the base, which answers false.
 */
package com.calverex.smart.space.api.model

import com.calverex.smart.space.api.bean.ExtData

open class MultiAbilitySpaceLayoutUIModel<D: ExtData>(var abilities: List<AbilityUIModel> = mutableListOf()) : BasicSpaceLayoutUIModel<D>() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MultiAbilitySpaceLayoutUIModel<*>) return false

        // Ignores cardData, index and extData, so two models with equal ability lists are equal
        // even when their cards differ.
        if (abilities != other.abilities) return false

        return true
    }

    // same room, same space and the same instance ids in the same order
    override fun isSameItem(item: ISpaceLayoutUIModel<*>): Boolean {
        return if(item is MultiAbilitySpaceLayoutUIModel<*>){
            // Instance ids are compared through their list strings, so ids a, b match a, b but not
            // b, a, and a null id prints as null.
            cardData?.roomId == item.cardData?.roomId
                    && cardData?.spaceId == item.cardData?.spaceId
                    && abilities.map { it.instanceId }.toString() == item.abilities.map { it.instanceId }
                .toString()
        }else{
            super.isSameItem(item)
        }

    }

    override fun hashCode(): Int {
        return abilities.hashCode()
    }

    override fun isSameContent(item: ISpaceLayoutUIModel<*>): Boolean {
        return if(item is MultiAbilitySpaceLayoutUIModel<*>) {
            abilities == item.abilities
                    && cardData == item.cardData
        }else{
            super.isSameContent(item)
        }
    }
}

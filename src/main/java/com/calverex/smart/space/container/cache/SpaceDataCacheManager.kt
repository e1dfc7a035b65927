/*
 * Keeps one shared cache of ability models per space id, reached through a single lazily created
 * instance. Callers add abilities for a space, either directly or from layouts, and read them back
 * as copies; clearing empties a space's list.
 */
package com.calverex.smart.space.container.cache

import com.calverex.smart.space.api.model.AbilityUIModel
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel
import com.calverex.smart.space.container.uimodel.SingleAbilitySpaceLayoutUIModel
import java.util.concurrent.ConcurrentHashMap

/**
 * @description: Space Data Cache Manager
 */
class SpaceDataCacheManager : IDataCache {
    companion object {
        /**
         * SYNCHRONIZED lazy builds the instance once, even if several threads ask first.
         */
        private val instance: Lazy<SpaceDataCacheManager> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SpaceDataCacheManager() }

        fun getInstance(): SpaceDataCacheManager {
            return instance.value
        }

        /**
         * Returns the same instance as getInstance.
         */
        fun getInstanceLazy(): SpaceDataCacheManager = instance.value
    }
    
    // SpaceId -> AbilityList
    private val abilitiesBySpaceId = ConcurrentHashMap<String, MutableList<AbilityUIModel>>()
    
    fun addAbilities(spaceId: String, abilities: List<AbilityUIModel>) {
        val currentList = abilitiesBySpaceId.getOrPut(spaceId) { mutableListOf() }
        val existingIds = currentList.map { it.instanceId }.toSet()
        // Duplicates are checked only against stored ids, not within the incoming list: with a
        // stored, adding a, b, b appends b twice.
        val newUniqueAbilities = abilities.filter { it.instanceId !in existingIds }
        currentList.addAll(newUniqueAbilities)
    }
    
    /**
     * A space row's abilities: those of its single-ability layouts.
     */
    @JvmName("addLayoutAbilities")
    fun addAbilities(spaceId: String, layouts: List<ISpaceLayoutUIModel<*>>) =
        addAbilities(spaceId, layouts.mapNotNull { (it as? SingleAbilitySpaceLayoutUIModel)?.ability })

    fun clearAbilities(spaceId: String) {
        // Keeps the key; an unknown space id does nothing.
        abilitiesBySpaceId[spaceId]?.clear()
    }
    
    fun getAbilities(spaceId: String): List<AbilityUIModel> {
        // Returns a copy, so later adds or clears don't change a list already returned; an unknown
        // id gives an empty list.
        return abilitiesBySpaceId[spaceId]?.toList() ?: emptyList()
    }
}

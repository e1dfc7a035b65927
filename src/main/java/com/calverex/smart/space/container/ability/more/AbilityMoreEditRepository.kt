package com.calverex.smart.space.container.ability.more

import com.calverex.smart.space.api.model.AbilityUIModel
import com.calverex.smart.space.container.cache.SpaceDataCacheManager

/**
 * The abilities of a space, as its page last showed them (the space data cache).
 */
class AbilityMoreEditRepository(private val cache: SpaceDataCacheManager = SpaceDataCacheManager.getInstanceLazy()) {

    fun getAbilities(spaceId: String): List<AbilityUIModel> = cache.getAbilities(spaceId)
}

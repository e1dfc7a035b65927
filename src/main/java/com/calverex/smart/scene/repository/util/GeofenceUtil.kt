package com.calverex.smart.scene.repository.util

import com.calverex.scene.core.enumerate.ConditionEntityType
import com.calverex.smart.scene.api.ISceneService

/**
 * The geofences of the scenes the app has cached: a geofence condition's id is its geofence's.
 */
object GeofenceUtil {

    /** Removes the geofence of each geofence condition of the cached scenes, before a new list is kept. */
    fun clearGeofences(sceneService: ISceneService) {
        CacheLoaderUtil.cachedScenes()
            .flatMap { it.conditions.orEmpty() }
            .filter { it.entityType == ConditionEntityType.GEOFENCE.type }
            .mapNotNull { it.id }
            .distinct()
            .forEach { sceneService.extService.removeGeofence(it) }
    }
}

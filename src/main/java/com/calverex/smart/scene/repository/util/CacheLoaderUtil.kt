package com.calverex.smart.scene.repository.util

import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.repository.db.SceneDataBase
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The scene lists as the screens watch them: the cached rows of a relation (all, or of one scene
 * type), and the last list answer of each home and type kept in memory.
 */
object CacheLoaderUtil {

    private val cache = ConcurrentHashMap<String, List<NormalScene>>()

    fun observeAll(relationId: Long?, sceneDb: SceneDataBase): Flow<List<NormalScene>> =
        sceneDb.sceneFstDao.observeByOwner(relationId.toString()).map { rows -> rows.map { it.toNormalScene() } }

    fun observeByType(relationId: Long?, sceneDb: SceneDataBase, sceneType: Int): Flow<List<NormalScene>> =
        observeAll(relationId, sceneDb).map { scenes -> scenes.filter { it.sceneType().type == sceneType } }

    fun cacheScenes(homeId: Long?, sceneType: Int, scenes: List<NormalScene>?) {
        val key = "$homeId-$sceneType"
        if (scenes == null) cache.remove(key) else cache[key] = scenes
    }

    /** Every scene list kept in memory. */
    fun cachedScenes(): List<NormalScene> = cache.values.flatten()
}

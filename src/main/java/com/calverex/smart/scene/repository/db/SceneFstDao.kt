/*
 * Room DAO for `scenesFts` rows: inserts, updates, deletes and reads by owner, by owner and rule
 * genre, or by scene ids, plus Flow versions of the two owner reads. The default methods only
 * forward to these, under the names that two repositories call, so both names reach one query.
 */
package com.calverex.smart.scene.repository.db

import kotlinx.coroutines.flow.Flow

/**
 * Access to the cached scenes (`scenesFts`); its queries stand in SceneFstDao_Impl.
 */
interface SceneFstDao {

    fun insertScene(entity: SceneEntity): Long

    fun insertAll(items: List<SceneEntity>): List<Long>

    fun updateScene(entity: SceneEntity): Int

    fun updateAll(items: List<SceneEntity>): Int

    fun deleteByOwner(ownerId: String?): Int

    fun deleteByOwnerAndGenre(ownerId: String?, ruleGenre: Int): Int

    fun deleteByScene(sceneId: String?): Int

    fun deleteBySceneIds(sceneIds: List<String>): Int

    fun getByOwner(ownerId: String?): List<SceneEntity>

    fun getByOwnerAndGenre(ownerId: String?, ruleGenre: Int): List<SceneEntity>

    fun observeByOwner(ownerId: String?): Flow<List<SceneEntity>>

    fun observeByOwnerAndGenre(ownerId: String?, ruleGenre: Int): Flow<List<SceneEntity>>

    fun getBySceneIds(sceneIds: List<String>): List<SceneEntity>

    fun getMinPosition(ownerId: String?): Int

    fun getByScene(sceneId: String?): SceneEntity?

    /** The pedestal repository's names for getBySceneIds, updateAll and insertAll. */
    fun queryByIds(sceneIds: List<String>): List<SceneEntity> = getBySceneIds(sceneIds)

    /**
     * The same call as updateAll, so the row count returned is updateAll's.
     */
    fun updateEntities(items: List<SceneEntity>): Int = updateAll(items)

    fun insertEntities(items: List<SceneEntity>): List<Long> = insertAll(items)

    /** The scene repository's names for getByScene and updateAll. */
    fun findSceneById(sceneId: String?): SceneEntity? = getByScene(sceneId)

    /**
     * A second alias of updateAll; any change to updateAll applies to all three update names.
     */
    fun updateScenes(items: List<SceneEntity>): Int = updateAll(items)
}

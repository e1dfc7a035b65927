package com.calverex.smart.scene.repository.util

import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.repository.db.SceneDataBase
import com.calverex.smart.scene.repository.db.SceneEntity

/**
 * The scene repositories' reads and writes of the cached scenes (SceneFstDao); a relation's rows
 * are those whose owner is the relation id, a type is the scene's SceneType value.
 */
object DBUtil {

    fun getSceneDetailFromDb(sceneId: String, sceneDb: SceneDataBase): NormalScene? =
        sceneDb.sceneFstDao.getByScene(sceneId)?.toNormalScene()

    /** Keeps [scene] under [relationId], in the row and place the scene already has, if any. */
    fun saveSceneDetail(relationId: Long, scene: NormalScene, sceneDb: SceneDataBase, sceneService: ISceneService) {
        val dao = sceneDb.sceneFstDao
        val local = dao.getByScene(scene.id)
        val entity = SceneEntity.of(scene, local?.position ?: scene.index, relationId.toString())
        if (local != null) {
            entity.rowid = local.rowid
            dao.updateScene(entity)
        } else {
            dao.insertScene(entity)
        }
    }

    fun queryByRelation(relationId: String, sceneDb: SceneDataBase): List<SceneEntity>? =
        sceneDb.sceneFstDao.getByOwner(relationId)

    fun queryByRelationAndType(relationId: String, sceneType: Int, sceneDb: SceneDataBase): List<SceneEntity>? =
        queryByRelation(relationId, sceneDb)?.filter { it.toNormalScene().sceneType().type == sceneType }

    fun deleteBatch(sceneIds: List<String>, sceneDb: SceneDataBase, sceneService: ISceneService): Int =
        sceneDb.sceneFstDao.deleteBySceneIds(sceneIds)

    fun deleteByRelation(relationId: String, sceneDb: SceneDataBase): Int =
        sceneDb.sceneFstDao.deleteByOwner(relationId)

    fun deleteByRelationAndType(relationId: String, sceneType: Int, sceneDb: SceneDataBase): Int =
        queryByRelationAndType(relationId, sceneType, sceneDb)?.mapNotNull { it.sceneId }
            ?.takeIf { it.isNotEmpty() }?.let { sceneDb.sceneFstDao.deleteBySceneIds(it) } ?: 0

    fun deleteSceneDB(sceneId: String, sceneDb: SceneDataBase, sceneService: ISceneService): Int =
        sceneDb.sceneFstDao.deleteByScene(sceneId)

    fun deleteSceneListDB(sceneIds: List<String>, sceneDb: SceneDataBase, sceneService: ISceneService): Int =
        deleteBatch(sceneIds, sceneDb, sceneService)

    /** Stores the scene's enabled state in its cached row, if it has one. */
    fun updateSceneDBById(sceneId: String, enable: Boolean, sceneDb: SceneDataBase, sceneService: ISceneService): Int {
        val entity = sceneDb.sceneFstDao.getByScene(sceneId) ?: return 0
        entity.isEnabled = enable
        return sceneDb.sceneFstDao.updateScene(entity)
    }

    /** Gives each cached scene of [sceneIds] the rooms [roomIds], as they were bound. */
    fun updateSceneRoomIdList(sceneIds: List<String>, roomIds: List<String>, sceneDb: SceneDataBase): Int {
        val entities = sceneDb.sceneFstDao.getBySceneIds(sceneIds)
        entities.forEach { it.roomIds = roomIds }
        return sceneDb.sceneFstDao.updateAll(entities)
    }
}

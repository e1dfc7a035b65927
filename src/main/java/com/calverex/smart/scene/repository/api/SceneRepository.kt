/*
 * Defines the contract for reading and changing scenes, most calls keyed by a nullable relationId
 * plus a scene or rule id. Reads come in two forms: Flow-returning observe methods that emit over
 * time, and suspend methods that fetch once. Writes (save, update, delete, remove and enable
 * switches) are suspend calls that return a Boolean, the resulting scene, or nothing. The scene
 * type status map is read and written synchronously, outside coroutines.
 */
package com.calverex.smart.scene.repository.api

import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.ext.CountLimit
import com.calverex.smart.scene.model.ext.SceneRuleDelayJobs
import com.calverex.smart.scene.model.result.Result
import kotlinx.coroutines.flow.Flow

interface SceneRepository {

    fun observeSceneEnable(relationId: Long?, sceneId: String): Flow<Result<Boolean>>

    /**
     * Emits one Result<Boolean> for the whole list, so a value cannot be tied to a single scene
     * id.
     */
    fun observeScenesEnable(relationId: Long?, sceneIds: List<String>): Flow<Result<Boolean>>

    suspend fun updateSceneEnable(sceneId: String, enable: Boolean)

    /**
     * Same inputs as updateSceneEnable, but this variant reports a Boolean outcome.
     */
    suspend fun switchSceneEnable(sceneId: String, enable: Boolean): Boolean

    suspend fun clearAllScenes(relationId: Long?)

    suspend fun fetchSceneForced(relationId: Long?, sceneId: String, isForce: Boolean): NormalScene?

    fun observeScenesByType(relationId: Long?, type: Int): Flow<List<NormalScene>>

    suspend fun loadScenePage(relationId: Long?, sceneType: Int, page: Int?, pageSize: Int?)

    suspend fun getScene(relationId: Long?, sceneId: String): NormalScene?

    suspend fun getSceneDetail(relationId: Long?, sceneId: String): NormalScene?

    suspend fun getScenesByDevice(relationId: Long?, deviceId: String): List<NormalScene?>

    /**
     * Both the Pair and the SceneType inside it may be null, so callers must check each.
     */
    fun observeSceneTypeSwitch(): Flow<Pair<SceneType?, Boolean>?>

    fun observeScenes(relationId: Long?): Flow<List<NormalScene>>

    /**
     * The Result wrapper is itself nullable, so null must be handled apart from a failed Result.
     */
    suspend fun fetchSceneListResult(relationId: Long?): Result<List<NormalScene>>?

    suspend fun getSceneList(relationId: Long?): List<NormalScene>

    suspend fun findScene(relationId: Long?, sceneId: String): NormalScene?

    suspend fun queryScene(relationId: Long?, sceneId: String): NormalScene?

    fun updateSceneTypeStatus(sceneTypes: Map<SceneType, Boolean>)

    suspend fun isRuleEnabled(
        relationId: Long?,
        ruleId: String
    ): Boolean

    suspend fun deleteScene(sceneId: String)

    /**
     * Hands back a MutableMap, whereas updateSceneTypeStatus accepts a read-only Map.
     */
    fun getSceneTypeStatus(): MutableMap<SceneType, Boolean>

    suspend fun saveScene(
        needCleanGidSid: Boolean?,
        relationId: Long?,
        sceneData: NormalScene
    ): NormalScene?

    suspend fun getDelayJobs(
        relationId: Long?,
        startTime: String,
        endTime: String,
        timeZoneId: String,
        lastId: String?,
        limit: Int
    ): SceneRuleDelayJobs?

    suspend fun removeScenes(relationId: Long?, sceneIds: List<String?>): Boolean

    suspend fun getCountLimit(relationId: Long?): CountLimit?

    @Deprecated(
        "not recommend to use",
        ReplaceWith(
            "dislikeRecommend(relationId, recommendId, recommendSource)",
            "com.calverex.smart.scene.repository.api.RecommendRepository"
        )
    )
    /**
     * The replacement works from a recommendId and recommendSource rather than the scene data.
     */
    suspend fun dislikeScene(relationId: Long?, sceneId: String, sceneData: NormalScene?): Boolean

    /**
     * The delay is given in whole seconds as a Long, alongside a time zone id.
     */
    suspend fun updateRuleDelay(
        relationId: Long?,
        ruleId: String,
        timeZoneId: String,
        delayTimeSecond: Long
    ): Boolean

    fun observeSceneEnableAll(): Flow<Boolean?>

    /**
     * Takes sceneIds and roomIds as single Strings, unlike observeScenesEnable, which takes a
     * List.
     */
    fun observeSceneRoomRelation(
        relationId: Long?,
        sceneIds: String,
        roomIds: String
    ): Flow<Result<Boolean>>

    suspend fun updateScene(relationId: Long?, sceneId: String, sceneData: NormalScene?): Boolean
}

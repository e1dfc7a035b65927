/*
 * Bridges callback-based scene service calls into suspend functions and flows, and keeps the local
 * scene database in step after each remote success. Each remote call wraps one IResultCallback in
 * suspendCoroutine. onSuccess resumes with a Boolean or a data object, and onError resumes with an
 * Exception that holds only the error message. Operations that return a flow turn that outcome
 * into a single Result, and only on success do they call DBUtil or the DAO to change local rows.
 * Reads and paged refreshes go straight to ScenePedestalRepository. A conflated channel and the
 * switchStates map carry the manual/automation toggle state to observers.
 */
package com.calverex.smart.scene.repository.repository

import android.content.Context
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.ext.CountLimit
import com.calverex.smart.scene.model.ext.SceneRuleDelayJobs
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.pedestal.repo.api.ScenePedestalRepository
import com.calverex.smart.scene.repository.api.SceneRepository
import com.calverex.smart.scene.repository.db.SceneDataBase
import com.calverex.smart.scene.repository.db.SceneEntity
import com.calverex.smart.scene.repository.util.DBUtil
import com.calverex.smart.scene.repository.util.RelationUtil
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * A concrete implementation of [SceneRepository] that provides scene management capabilities
 * by interfacing with the scene service and local database.
 *
 * This repository handles scene deletion, sorting, room assignment, enable/disable functionality,
 * rule delay jobs and scene type switching.
 *
 * @property sceneService The scene service for performing remote operations
 * @property sceneDb Local database for scene data persistence
 * @property scenePedestalRepository Base repository for core scene operations
 */
@Singleton
class DefaultSceneRepository @Inject constructor(
    private val sceneService: ISceneService,
    private val sceneDb: SceneDataBase,
    private val context: Context,
    private val scenePedestalRepository: ScenePedestalRepository<NormalScene>
) : SceneRepository {

    /**
     * Conflated, so only the newest unread signal is kept and trySend does not suspend. Several
     * updates sent before a collector reads collapse into one true.
     */
    private val sceneChangeChannel = Channel<Boolean>(Channel.CONFLATED)

    /**
     * receiveAsFlow shares one channel, so when several collectors are active, each signal reaches
     * only one of them.
     */
    override fun observeSceneEnableAll(): Flow<Boolean> = sceneChangeChannel.receiveAsFlow()

    /**
     * Deletes a scene remotely and, on success, from the local database.
     * Emits a single result; errors are emitted as [Result.Error].
     *
     * @param relationId Not used; the current relation id is taken from [RelationUtil]
     * @param sceneId Identifier of the scene to delete
     */
    override  fun observeSceneEnable(relationId: Long?, sceneId: String): Flow<Result<Boolean>> = flow {
        // The one value is emitted outside the try: a collector that stops after it (first())
        // aborts the emit, which must not be caught and answered with a second value.
        val answer: Result<Boolean> = try {
            // Shadows the parameter with the current relation id, because the remote calls below
            // take a non-null Long.
            val relationId = RelationUtil.getRelationId()
            // Suspends until the service callback fires. An onError surfaces here as a thrown
            // Exception, which the catch below turns into Result.Error.
            val result = deleteSceneData(relationId, sceneId)
            if (result) {
                // Local rows are removed only after the remote side reports true, so a failed
                // remote delete leaves the database untouched.
                DBUtil.deleteSceneDB(sceneId, sceneDb, sceneService)
                Result.Success(true)
            } else {
                // Reached when the service reports success but passes false.
                Result.Error(Exception("Delete scene failed!"))
            }
        } catch (e: Exception) {
            Result.Error(e)
        }
        emit(answer)
    }

    /**
     * Deletes multiple scenes in a single batch operation.
     * On success the scenes are also removed from the local database.
     *
     * @param relationId Not used; the current relation id is taken from [RelationUtil]
     * @param sceneIds List of scene identifiers to delete
     * @return Flow of Result<Boolean> indicating success/failure status
     */
    override  fun observeScenesEnable(relationId: Long?, sceneIds: List<String>): Flow<Result<Boolean>> = flow {
        // The one value is emitted outside the try, as in the single delete.
        val answer: Result<Boolean> = try {
            val relationId = RelationUtil.getRelationId()
            // A null success value from the batch callback counts as false and so lands in the
            // error branch.
            val result = deleteBatchSceneData(relationId, sceneIds)
            if (result) {
                // Removes all listed ids from local storage in one call, and only after the remote
                // batch succeeded.
                DBUtil.deleteSceneListDB(sceneIds = sceneIds, sceneDb, sceneService)
                Result.Success(true)
            } else {
                Result.Error(Exception("Batch delete scenes failed!"))
            }
        } catch (e: Exception) {
            Result.Error(e)
        }
        emit(answer)
    }


    /**
     * Unlike the flow-based operations above, these delegates pass relationId through unchanged
     * instead of reading RelationUtil.
     */
    override suspend fun findScene(relationId: Long?, sceneId: String): NormalScene? {
        return scenePedestalRepository.getSceneDetailFromLocal(relationId, sceneId)
    }

    override suspend fun clearAllScenes(relationId: Long?) {
        scenePedestalRepository.refreshSimpleSceneAll(relationId)
    }

    override suspend fun fetchSceneForced(relationId: Long?, sceneId: String, isForce: Boolean): NormalScene? {
        return scenePedestalRepository.getSceneDetail(relationId, sceneId, isForce)
    }

    override fun observeScenesByType(relationId: Long?, type: Int): Flow<List<NormalScene>> {
        return scenePedestalRepository.observeScenesByType(relationId, type)
    }

    override suspend fun loadScenePage(relationId: Long?, type: Int, page: Int?, pageSize: Int?) {
        scenePedestalRepository.refreshSimpleScenesByType(relationId, type, page, pageSize)
    }

    override suspend fun queryScene(relationId: Long?, sceneId: String): NormalScene? {
        return scenePedestalRepository.getSceneDetailDataOnly(relationId, sceneId)
    }

    override suspend fun getSceneDetail(relationId: Long?, sceneId: String): NormalScene? {
        return scenePedestalRepository.getSceneDetailLocalFirst(relationId, sceneId)
    }

    override suspend fun getScenesByDevice(relationId: Long?, deviceId: String): List<NormalScene> {
        return scenePedestalRepository.getSimpleSceneAllByDevice(relationId, deviceId)
    }

    override fun observeSceneTypeSwitch(): Flow<Pair<SceneType, Boolean>> {
        return scenePedestalRepository.observeSceneChanges()
    }

    override fun observeScenes(relationId: Long?): Flow<List<NormalScene>> {
        return scenePedestalRepository.observeSimpleSceneAll(relationId)
    }

    override suspend fun fetchSceneListResult(relationId: Long?): Result<List<NormalScene>> {
        return scenePedestalRepository.getRemoteSimpleSceneAll(relationId)
    }

    override suspend fun getSceneList(relationId: Long?): List<NormalScene> {
        return scenePedestalRepository.getSimpleSceneAllLocal(relationId)
    }

    override suspend fun getScene(relationId: Long?, sceneId: String): NormalScene? {
        return scenePedestalRepository.getSceneDetailFromNet(relationId, sceneId)
    }

    /**
     * Writes the flag to the local database only. No remote call is made.
     */
    override suspend fun updateSceneEnable(sceneId: String, enable: Boolean) {
        DBUtil.updateSceneDBById(sceneId, enable, sceneDb, sceneService)
    }

    /**
     * enable is taken as the current state. True disables the automation remotely and false
     * enables it, and on success the inverted value is stored locally. Example: enable = true
     * calls disableAutomation and then writes false.
     */
    override suspend fun switchSceneEnable(sceneId: String, enable: Boolean): Boolean {
        val result = if (enable) {
            disableAutomation(sceneId)
        } else {
            enableAutomation(sceneId)
        }
        if (result) {
            // Skipped when the result is false. An onError exception propagates out of this method
            // before this line is reached.
            DBUtil.updateSceneDBById(sceneId, !enable, sceneDb, sceneService)
        }
        return result
    }

    /**
     * Removes the scene locally only. observeSceneEnable, by contrast, deletes remotely first.
     */
    override suspend fun deleteScene(sceneId: String) {
        DBUtil.deleteSceneDB(sceneId, sceneDb, sceneService)
    }

    @Deprecated(
        message = "not recommend to use",
        replaceWith = ReplaceWith(
            "dislikeRecommend(relationId, recommendId, recommendSource)",
            "com.calverex.smart.scene.repository.api.RecommendRepository"
        )
    )
    /**
     * relationId is not used and RelationUtil supplies it instead. The service receives the action
     * string "remove" together with sceneData.
     */
    override suspend fun dislikeScene(relationId: Long?, sceneId: String, sceneData: NormalScene?): Boolean =
        suspendCoroutine { cont ->
            sceneService.recommendService.updateRecommendScene(
                RelationUtil.getRelationId(),
                sceneId,
                "remove",
                sceneData,
                object : IResultCallback<Boolean> {
                    override fun onSuccess(result: Boolean?) {
                        // Resumes true whatever result the service passes, so this method never
                        // returns false. Failures arrive only as exceptions.
                        cont.resume(true)
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        cont.resumeWithException(Exception(errorMessage))
                    }
                }
            )
        }

    /** Disables the automation remotely.
     * @return true once the service reports success
     */
    private suspend fun disableAutomation(sceneId: String) : Boolean =
        suspendCoroutine { cont ->
            sceneService.baseService.disableScene(sceneId, object : IResultCallback<Boolean> {
                override fun onSuccess(result: Boolean) {
                    // The callback's result value is ignored, and success alone yields true.
                    cont.resume(true)
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    cont.resumeWithException(Exception(errorMessage))
                }
            })
        }

    /** Enables the automation remotely.
     * @return true once the service reports success
     */
    private suspend fun enableAutomation(sceneId: String) : Boolean =
        suspendCoroutine { cont ->
            sceneService.baseService.enableScene(
                sceneId,
                object : IResultCallback<Boolean> {
                    override fun onSuccess(result: Boolean) {
                        cont.resume(true)
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        cont.resumeWithException(Exception(errorMessage))
                    }
                })
        }

    /** Deletes several scenes remotely.
     * @return Boolean indicate delete successfully.
     */
    private suspend fun deleteBatchSceneData(relationId: Long, sceneIds: List<String>): Boolean =
        suspendCoroutine { cont ->
            sceneService.baseService.batchRemoveScenes(
                relationId,
                sceneIds,
                object : IResultCallback<Boolean> {
                    override fun onSuccess(result: Boolean?) {
                        // A null result counts as failure rather than success.
                        cont.resume(result ?: false)
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        cont.resumeWithException(Exception(errorMessage))
                    }
                }
            )
        }

    /**
     * Returns the live map instance. Once updateSceneTypeStatus replaces it, a map returned
     * earlier no longer reflects the current state.
     */
    override fun getSceneTypeStatus() = switchStates
    /**
     * Both scene types start switched off until updateSceneTypeStatus is called.
     */
    private var switchStates: MutableMap<SceneType, Boolean> = mutableMapOf(
        SceneType.SCENE_TYPE_MANUAL to false,
        SceneType.SCENE_TYPE_AUTOMATION to false
    )

    override fun updateSceneTypeStatus(switchStates: Map<SceneType, Boolean>) {
        // Copied, so later changes to the caller's map do not leak in.
        this.switchStates = switchStates.toMutableMap()
        // Only a true signal is sent. Observers re-read getSceneTypeStatus for the actual values.
        sceneChangeChannel.trySend(true)
    }

    override suspend fun saveScene(needCleanGidSid: Boolean?, relationId: Long?, sceneData: NormalScene): NormalScene? {
        return scenePedestalRepository.saveEditScene(needCleanGidSid, relationId, sceneData)
    }

    /** Deletes a single scene remotely.
     * @return Boolean indicate delete successfully.
     */
    private suspend fun deleteSceneData(relationId: Long, sceneId: String): Boolean =
        suspendCoroutine { cont ->
            sceneService.baseService.deleteRule(
                relationId,
                sceneId,
                object : IResultCallback<Boolean> {
                    override fun onSuccess(result: Boolean) {
                        // Unlike disable and enable, this passes on the service's Boolean, so
                        // false leads to the Result.Error branch in observeSceneEnable.
                        cont.resume(result)
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        cont.resumeWithException(Exception(errorMessage))
                    }
                })
        }

    /**
     * save the recommend scene
     **/
    private suspend fun saveRecommendSceneData(
        relationId: Long,
        sceneId: String,
        sceneData: NormalScene?
    ): Boolean =
        suspendCoroutine { cont ->
            sceneService.recommendService.updateRecommendScene(
                relationId,
                sceneId,
                "save",
                sceneData,
                object : IResultCallback<Boolean> {
                    override fun onSuccess(result: Boolean?) {
                        // Null becomes false, which makes updateScene skip its change
                        // notification.
                        cont.resume(result ?: false)
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        cont.resumeWithException(Exception(errorMessage))
                    }
                })
        }

    override fun observeSceneRoomRelation(
        relationId: Long?,
        sceneIds: String,
        roomIds: String
    ): Flow<Result<Boolean>> = flow {
        val answer: Result<Boolean> = try {
            // sceneIds and roomIds are comma-separated strings, sent to the service as they are.
            val relationId = RelationUtil.getRelationId()
            val result = modifyRoomsBatchSceneData(relationId, sceneIds, roomIds)
            if (result) {
                // Split on commas for the local update; for example "a,b" and "r1" become [a, b]
                // and [r1]. Runs only after the remote bind returns true.
                DBUtil.updateSceneRoomIdList(
                    sceneIds = sceneIds.split(","),
                    roomIds = roomIds.split(","),
                    sceneDb
                )
                Result.Success(true)
            } else {
                Result.Error(Exception("Batch modify rooms of scenes failed!"))
            }
        } catch (e: Exception) {
            Result.Error(e)
        }
        emit(answer)
    }

    /** Changes the rooms of several scenes remotely.
     * @return Boolean indicate operation successfully.
     */
    private suspend fun modifyRoomsBatchSceneData(
        relationId: Long,
        sceneIds: String,
        roomIds: String
    ): Boolean =
        suspendCoroutine { cont ->
            sceneService.baseService.bindRuleRooms(
                relationId,
                sceneIds,
                roomIds,
                object : IResultCallback<Boolean> {
                    override fun onSuccess(result: Boolean?) {
                        cont.resume(result ?: false)
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        cont.resumeWithException(Exception(errorMessage))
                    }
                }
            )
        }

    override suspend fun updateScene(relationId: Long?, sceneId: String, sceneData: NormalScene?): Boolean {
        // A manual scene is saved with no conditions and always enabled. This mutates the caller's
        // object.
        if (sceneData?.sceneType() == SceneType.SCENE_TYPE_MANUAL) {
            sceneData.conditions = null
            sceneData.enabled = true
        }
        // Sent with the action "save". Exceptions from onError propagate to the caller.
        val result = saveRecommendSceneData(RelationUtil.getRelationId(), sceneId, sceneData)
        if (result) {
            // The type is derived after the manual clearing above. A scene with two conditions
            // yields automation, while a manual scene or null sceneData yields manual.
            val hasCondition = sceneData?.conditions?.isNotEmpty() ?: false
            val sceneType =
                if (hasCondition) SceneType.SCENE_TYPE_AUTOMATION else SceneType.SCENE_TYPE_MANUAL
            // Publishes to the pedestal repository's channel, not to sceneChangeChannel. trySend
            // does not suspend, and its outcome is not checked.
            scenePedestalRepository.getSceneChangeChannel()
                .trySend(Pair(sceneType, true))
        }
        return result
    }

    override suspend fun updateRuleDelay(
        relationId: Long?,
        ruleId: String,
        timezoneId: String,
        delaySeconds: Long
    ): Boolean = suspendCoroutine { cont ->
        sceneService.baseService.setRuleDelay(
            RelationUtil.getRelationId(),
            ruleId,
            timezoneId,
            delaySeconds,
            object : IResultCallback<Boolean> {
                override fun onSuccess(result: Boolean?) {
                    // A null result maps to false, so only an explicit true counts as success.
                    cont.resume(result == true)
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    cont.resumeWithException(Exception(errorMessage))
                }
            }
        )
    }

    /**
     * lastId and limit are passed through to the service for paging. A null payload on success is
     * returned as null rather than treated as an error.
     */
    override suspend fun getDelayJobs(
        relationId: Long?,
        startTime: String,
        endTime: String,
        timeZoneId: String,
        lastId: String?,
        limit: Int
    ): SceneRuleDelayJobs? =
        suspendCoroutine { cont ->
            sceneService.baseService.getSceneDelayJobs(
                RelationUtil.getRelationId(),
                startTime, endTime, timeZoneId, lastId, limit,
                object : IResultCallback<SceneRuleDelayJobs> {
                    override fun onSuccess(sceneRuleDelayJobs: SceneRuleDelayJobs?) {
                        cont.resume(sceneRuleDelayJobs)
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        cont.resumeWithException(Exception(errorMessage))
                    }
                })
        }

    /**
     * Sends the order of the non-null ids remotely, then stores each id's index as its local sort
     * position.
     */
    override suspend fun removeScenes(relationId: Long?, sceneIds: List<String?>): Boolean {
        val result = sortSceneListData(RelationUtil.getRelationId(), sceneIds.filterNotNull())
        if (result) {
            // store the new position of every scene that exists locally
            val foundScenes = mutableListOf<SceneEntity>()
            // index counts positions in sceneIds as given, null entries included.
            sceneIds.forEachIndexed { index, sceneId ->
                val scene = sceneDb.getSceneFstDao().findSceneById(sceneId)
                // Ids with no local row are skipped. The rest are written back in one updateScenes
                // call.
                if (scene != null) {
                    scene.setSortIndex(index)
                    foundScenes.add(scene)
                }
            }
            sceneDb.getSceneFstDao().updateScenes(foundScenes)
        }
        return result
    }

    /** Sends the new order of the scene list to the service.
     * @return Boolean indicate operate successfully.
     */
    private suspend fun sortSceneListData(
        relationId: Long, sceneIds: List<String>
    ): Boolean =
        suspendCoroutine { cont ->
            sceneService.baseService.sortSceneList(
                relationId,
                sceneIds,
                object : IResultCallback<Boolean> {
                    override fun onSuccess(result: Boolean) {
                        // The result value is ignored, and any success resumes true.
                        cont.resume(true)
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        cont.resumeWithException(Exception(errorMessage))
                    }
                }
            )
        }

    /**
     * relationId is not used. A null CountLimit on success is returned as null.
     */
    override suspend fun getCountLimit(relationId: Long?): CountLimit? =
        suspendCoroutine { cont ->
            sceneService.baseService.getSceneCountLimit(
                RelationUtil.getRelationId(),

                object : IResultCallback<CountLimit> {
                    override fun onSuccess(countLimit: CountLimit?) {
                        cont.resume(countLimit)
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        cont.resumeWithException(Exception(errorMessage))
                    }
                }
            )
        }

    /**
     * Calls deleteSceneRuleDelayTime on the service. Resumes true only on an explicit true, and
     * throws on onError.
     */
    override suspend fun isRuleEnabled(relationId: Long?, ruleId: String): Boolean =
        suspendCoroutine { cont ->
            sceneService.baseService.deleteSceneRuleDelayTime(
                RelationUtil.getRelationId(),
                ruleId,
                object : IResultCallback<Boolean> {
                    override fun onSuccess(result: Boolean?) {
                        cont.resume(result == true)
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        cont.resumeWithException(Exception(errorMessage))
                    }
                })
        }
}

/*
 * Caches the current relation's scene lists and scene details in a local scene database and keeps
 * them in step with the remote scene service. Callback-based service calls are turned into
 * suspending calls: list fetches return a Result, while detail and save fetches throw on failure.
 * A refresh fetches the remote list first. Then, under a mutex, it compares that list with the
 * cached rows and deletes, updates and inserts until the cache matches. Saving an edited scene
 * creates or modifies it remotely, re-reads its detail from the network into the cache and posts a
 * conflated change notification. Most entry points scope their work to
 * RelationUtil.currentRelationId().
 */
package com.calverex.smart.scene.repository.repository

import android.content.Context
import android.database.SQLException
import com.calverex.scene.core.enumerate.MatchType
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.SavedScene
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.constant.sceneTypeArray
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.model.result.succeeded
import com.calverex.smart.scene.pedestal.repo.api.ScenePedestalRepository
import com.calverex.smart.scene.repository.db.SceneDataBase
import com.calverex.smart.scene.repository.db.SceneEntity
import com.calverex.smart.scene.repository.util.CacheLoaderUtil
import com.calverex.smart.scene.repository.util.DBUtil
import com.calverex.smart.scene.repository.util.GeofenceUtil
import com.calverex.smart.scene.repository.util.RelationUtil
import com.calverex.smart.scene.repository.util.RepositoryAnalysisUtil
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Being a singleton matters because the channel and mutex are instance fields: a second instance
 * would have its own lock and its own notification stream.
 */
@Singleton
class DefaultScenePedestalRepository @Inject constructor(
    private val sceneService: ISceneService,
    private val sceneDb: SceneDataBase,
    private val context: Context
) : ScenePedestalRepository<NormalScene> {

    companion object {
        private const val TAG = "DefaultScenePedestalRepository"
        /**
         * Key handed to RepositoryAnalysisUtil.reportCorruptedDatabase when the database file can
         * no longer be read as a database.
         */
        private const val DB_CORRUPTED_KEY = "thing_xz3n741ev9u749aepms6iaafh8be5obg"
    }

    /** Scene change notifications. */
    private val channel = Channel<Pair<SceneType, Boolean>>(Channel.CONFLATED)

    /** Used to lock the updated data. */
    private val mutex = Mutex()

    override fun observeScenesByType(relationId: Long?, type: Int): Flow<List<NormalScene>> {
        // The relation id is taken once, at call time, so a flow returned here keeps reading the
        // relation that was current when it was created.
        val scenesRelationId = RelationUtil.currentRelationId()
        return CacheLoaderUtil.observeByType(relationId = scenesRelationId, sceneDb, type)
    }
    override fun observeSimpleSceneAll(relationId: Long?): Flow<List<NormalScene>> {
        val scenesRelationId = RelationUtil.currentRelationId()
        return CacheLoaderUtil.observeAll(relationId = scenesRelationId, sceneDb)
    }

    /**
     * With a CONFLATED channel only the newest unconsumed notification is kept, and receiveAsFlow
     * hands each value to just one collector, so several collectors split the notifications
     * between them rather than each seeing all.
     */
    override fun observeSceneChanges(): Flow<Pair<SceneType, Boolean>> {
        return channel.receiveAsFlow()
    }

    /**
     * Exposes the same channel that saveEditScene sends to, so values sent by callers share its
     * single conflated slot.
     */
    override fun getSceneChangeChannel(): Channel<Pair<SceneType, Boolean>> {
        return channel
    }

    override suspend fun refreshSimpleSceneAll(relationId: Long?) {
        val id = RelationUtil.currentRelationId()
        val result = getRemoteSimpleSceneAll(id)
        // On a failed fetch the method returns early and leaves the cache as it was, so observers
        // keep the last stored list.
        if (!result.succeeded) return
        // Runs before the write so that a SQLException from an unreadable database file is
        // reported and rethrown before saveIntoDataBase is reached.
        deleteRelationData(id)
        saveIntoDataBase(id, result)
    }

    override suspend fun refreshSimpleScenesByType(relationId: Long?, type: Int, page: Int?, pageSize: Int?) {
        val id = RelationUtil.currentRelationId()
        val result = getRemoteSimpleScenesByType(id, type, page, pageSize)
        if (!result.succeeded) return
        deleteRelationData(id)
        // Passing the type limits the sync to cached rows of that type, so a type refresh leaves
        // rows of other types untouched.
        saveIntoDataBase(id, result, type)
    }


    override suspend fun getSceneDetail(
        relationId: Long?,
        sceneId: String,
        isForce: Boolean
    ): NormalScene? {
        val id = RelationUtil.currentRelationId()
        val localScene = DBUtil.getSceneDetailFromDb(sceneId, sceneDb)
        L.i(TAG, "getSceneDetail, getSceneDetailData(In db) isFullData: ${localScene?.isFullData}")
        // The cached copy is returned only when the call is not forced and the copy is full data;
        // otherwise the network is asked.
        if (!isForce && localScene != null && localScene.isFullData) {
            return localScene
        }
        var result = localScene
        try {
            // The cached ruleGenre, if any, is sent with the request. getSceneDetailDataV1 either
            // resumes with a non-null scene or throws, so an empty or failed response lands in the
            // catch.
            val netScene = getSceneDetailDataV1(id, sceneId, localScene?.ruleGenre, true)
            sceneDetailNetDataSupplement(id, netScene)
            if (netScene != null) {
                DBUtil.saveSceneDetail(id, netScene, sceneDb, sceneService)
                // The scene is read back from the database after saving, so the caller gets the
                // stored form rather than the raw network object.
                result = DBUtil.getSceneDetailFromDb(sceneId, sceneDb)
            }
        } catch (e: Exception) {
            L.e(TAG, "getSceneDetail, getSceneDetailDataV1(From net) exception. ${e.message}-${e.cause}")
            // Any network or save failure falls back to the cached copy, which may be null or not
            // full data; the exception is only logged.
            result = localScene
        }
        return result
    }


    override suspend fun getRemoteSimpleSceneAll(relationId: Long?): Result<out List<NormalScene>> {
        // Both callback outcomes resume normally, so a network failure shows up as Result.error
        // rather than an exception, and a null success list is wrapped as it is.
        return suspendCoroutine { continuation ->
            sceneService.getBaseService().getScenes(RelationUtil.currentRelationId(),  object : SSceneCallback<List<NormalScene>>() {
                override fun onSuccess(result: List<NormalScene>?) {
                   continuation.resume(Result.success(result))
                }
                override fun onFailure(error: String?, errorCode: String?) {
                    continuation.resume(Result.error(RequestErrorBean(errorCode, error)))
                }
            })
        }
    }

    override suspend fun getSimpleSceneAllLocal(relationId: Long?): List<NormalScene> {
        val id = RelationUtil.currentRelationId()
        // Entity rows are mapped to scenes; a null query result becomes an empty list.
        return DBUtil.queryByRelation(id.toString(), sceneDb)?.map { it.toNormalScene() } ?: emptyList()
    }

    override suspend fun getSceneDetailFromLocal(relationId: Long?, sceneId: String): NormalScene? {
        // Reads only the database: no network call and no supplementing.
        return DBUtil.getSceneDetailFromDb(sceneId, sceneDb)
    }

    override suspend fun getSceneDetailFromNet(relationId: Long?, sceneId: String): NormalScene? {
        val id = RelationUtil.currentRelationId()
        val result =   getSceneDetailDataV1(id, sceneId,null, true)
        // Adds the placeholder condition and the names of linked scenes before the scene is
        // stored.
        sceneDetailNetDataSupplement(id, result)
        // Unlike getSceneDetail, errors from the fetch propagate to the caller here.
        result?.let { DBUtil.saveSceneDetail(id, it, sceneDb, sceneService) }
        // Returns the network object itself, not the row read back from the database.
        return result
    }

    override suspend fun getSceneDetailLocalFirst(relationId: Long?, sceneId: String): NormalScene? {
        // A cache hit returns at once; on a miss the network scene is returned without being
        // supplemented or saved, and fetch errors propagate.
        return  DBUtil.getSceneDetailFromDb(sceneId, sceneDb)  ?: getSceneDetailDataV1(relationId, sceneId, null, true)
    }

    override suspend fun getSceneDetailDataOnly(relationId: Long?, sceneId: String): NormalScene? {
        var result: NormalScene? = null
        // Uses the given relation id when there is one; the fetched scene is supplemented but
        // never written to the cache.
        val id = relationId ?: RelationUtil.currentRelationId()
        try {
            result = getSceneDetailDataV1(id, sceneId,null, true)
            sceneDetailNetDataSupplement(id, result)
        }catch (e:Exception){
            // Errors are logged and turn into a null result.
            L.e(TAG, "getSceneDetailDataOnly exception. ${e.message}-${e.cause}")
        }
        return result
    }

    override suspend fun getSimpleSceneAllByDevice(relationId: Long?, deviceId: String): List<NormalScene> {
        // Works only from the cache, so scenes that were never refreshed into the database are not
        // found.
        return  getSimpleSceneAllLocal(relationId = relationId).filter { sceneMatchesDevice(it,deviceId) }
    }

    /**
     * A scene matches when any condition targets the device, any action targets it directly, or
     * the extension service reports an action as supported for that device. Conditions are checked
     * first, and the first hit returns true.
     */
    private  fun sceneMatchesDevice(scene: NormalScene, deviceId: String): Boolean {
        // 如果条件中包含指定的设备id的设备
        scene.conditions?.let { conditions ->
            if (conditions.any { condition -> condition.entityId == deviceId }) {
                return true
            }
        }

        // With null actions, a scene can match only through its conditions, already checked above.
        val actions = scene.actions ?: return false

        // 遍历动作，查看动作是否和设备相关
        for (action in actions) {
            // 直接检查 entityId 是否等于指定的 deviceId
            if (action.entityId == deviceId) {
                return true
            }

            // 检查动作是否与特定设备相关
            if(sceneService.getExtService().isActionSupported(action, deviceId)){
                return true
            }
        }

        return false
    }


    /**
     * Fetches remote simple scenes data by type.
     */
    suspend fun getRemoteSimpleScenesByType(relationId: Long?, sceneType: Int, page: Int?, pageSize: Int?): Result<out List<NormalScene>> {
        // Each result is stamped with this id as a string and with its position in the response,
        // so the third scene gets index 2. The request itself uses the current relation id.
        val id = relationId ?: RelationUtil.currentRelationId()
        return suspendCoroutine { continuation ->
            sceneService.getBaseService().getSimpleScenesByType(RelationUtil.currentRelationId(), sceneType, page, pageSize, object : SSceneCallback<List<NormalScene>>() {
                override fun onSuccess(result: List<NormalScene>?) {
                    result?.forEachIndexed { index, normalScene ->
                        normalScene.relationId = id.toString()
                        normalScene.index = index
                    }
                    continuation.resume(Result.success(result))
                }

                // As in getRemoteSimpleSceneAll, the second callback argument goes first into
                // RequestErrorBean.
                override fun onFailure(s: String?, s1: String?) {
                    continuation.resume(Result.error(RequestErrorBean(s1, s)))
                }
            })
        }
    }

    /**
     * Fetches remote simple scenes related to the given device.
     */
    suspend fun getSimpleSceneAllByDeviceFromRemote(relationId: Long?, deviceId: String): List<NormalScene> {
        // Fetches the whole remote list on every call and filters it in memory; nothing is written
        // to the cache.
        return  getRemoteSimpleSceneAll(relationId).data?.filter { sceneMatchesDevice(it,deviceId) } ?: emptyList()
    }

    /**
     * 获取本地简单场景列表，通过场景类型查询相关场景
     */
    suspend fun getSimpleScenesByTypeLocal(relationId: Long?, sceneType: Int): List<NormalScene> {
        val id = RelationUtil.currentRelationId()
        // Filters by relation and type in the query; a null result becomes an empty list.
        return DBUtil.queryByRelationAndType(id.toString(), sceneType, sceneDb)?.map { it.toNormalScene() } ?: emptyList()
    }

    /**
     * 根据场景id获取场景详情
     */
    suspend fun  getSceneDetailDataV1(
        relationId: Long?,
        sceneId: String,
        ruleGenre: Int?,
        homeMode: Boolean
    ): NormalScene? {
        // Throws instead of returning null: a null success and a failure both resume with a
        // Throwable that carries the service's text.
        return suspendCoroutine { continuation ->
            sceneService.getBaseService().getSceneDetail(relationId ?: RelationUtil.currentRelationId(),sceneId,ruleGenre, homeMode, object : SSceneCallback<NormalScene>() {
                override fun onSuccess(result: NormalScene?) {
                    if (result != null) {
                        continuation.resume(result)
                    } else {
                        continuation.resumeWithException(Throwable("getSceneDetail failed. result is null"))
                    }
                }

                override fun onFailure(s: String?, s1: String?) {
                    continuation.resumeWithException(
                        Throwable(
                            "getSceneDetail failed. " +
                                    "$s-$s1"
                        )
                    )
                }
            })
        }
    }

    /**
     * 场景详情的智能场景联动的场景建立实体关联关系
     */
    private suspend fun sceneDetailNetDataSupplement(relationId: Long, sceneData: NormalScene?){
        if(sceneData == null) return
        val conditions = sceneData.conditions
        //添加联动实体关联
        if (conditions.isNullOrEmpty()){
            val condition = SceneCondition()
            condition.entityType = 99
            sceneData.conditions = listOf(condition)
        }
        val actions = sceneData.actions
        actions?.let {
            for (action in it) {
                // Only actions whose executor is in sceneTypeArray are treated as pointing at
                // another scene, with their entityId used as that scene's id.
                if(sceneTypeArray.contains(action.actionExecutor)){
                    try {
                        // The lookup tries the cache first, then the network, and a missing
                        // entityId becomes an empty id. If no scene comes back, the action takes
                        // this scene's own name.
                        val detailFromLocal = getSceneDetailLocalFirst(relationId, action.entityId ?: "")
                        action.entityName = detailFromLocal?.name ?: sceneData.name
                    }catch (ex:Exception){
                        L.e(TAG, "sceneDetailNetDataSupplement, getSceneDetailData(From net) exception. ${ex.message}-${ex.cause}")
                    }

                }
            }
        }

    }

    /**
     * 保存场景内部逻辑
     */
    private suspend  fun saveSceneInternal(relationId: Long?, sceneData: NormalScene): SavedScene? {
        // Callers see either a non-null SavedScene or an exception, whose message includes the
        // relationId argument as passed, possibly null.
        return suspendCoroutine { continuation ->
            sceneService.getBaseService().saveScene(relationId ?: RelationUtil.currentRelationId(), sceneData, object : SSceneCallback<SavedScene>() {
                override fun onSuccess(savedScene: SavedScene?) {
                    if (savedScene == null) {
                        continuation.resumeWithException(Throwable(" relationId: ${ relationId} " + " updateFailed! result is null"))
                        return
                    }
                    continuation.resume(savedScene)
                }
                override fun onFailure(code: String, errMsg: String) {
                    continuation.resumeWithException(Throwable(" relationId: ${relationId} " + " updateFailed! code: $code, errMsg: $errMsg"))
                }
            })
        }
    }


    /**
     *  保存场景数据
     */
    suspend  fun saveScene(relationId: Long?, sceneData: NormalScene):NormalScene? {
        val savedScene = saveSceneInternal(relationId, sceneData)?:return null
        val ruleId = savedScene.ruleId
        // Without a ruleId there is nothing to look up, so the sent scene is merged with the
        // server reply instead.
        if (ruleId.isNullOrEmpty()) {
            L.w(TAG, "No need to retrieve scene details from the network if 'savedScene.ruleId' is null or empty")
            return mergeSavedScene(sceneData, savedScene)
        }
        try {
            L.i(TAG, "getSceneDetailFromNet in saveScene, relationId: $relationId, ruleId: ${savedScene.ruleId}")
            // On success the fresh detail is also written to the cache by getSceneDetailFromNet.
            return getSceneDetailFromNet(relationId, ruleId)
        }catch (ex:Exception){
            L.e(TAG, "getSceneDetailFromNet in globalScope(saveScene) exception caught: ${ex.message}", ex)
            // A failed detail fetch still counts as a successful save, and the merged copy is
            // returned.
            return mergeSavedScene(sceneData, savedScene)
        }
    }

    /**
     * 修改场景
     */
    private suspend fun  modifySceneInternal(relationId: Long?, needCleanGidSid: Boolean?, sceneId:String, sceneData: NormalScene): SavedScene? {
        // Same contract as saveSceneInternal, but sends the existing sceneId and the
        // needCleanGidSid flag to the service.
        return suspendCoroutine { continuation ->
            sceneService.getBaseService().saveSceneCleaningGidSid(relationId ?: RelationUtil.currentRelationId(), needCleanGidSid, sceneId, sceneData, object : SSceneCallback<SavedScene>() {
                override fun onSuccess(savedScene: SavedScene?) {
                    if (savedScene == null) {
                        continuation.resumeWithException(Throwable(" relationId: ${ relationId} " + " updateFailed! result is null"))
                        return
                    }
                    continuation.resume(savedScene)
                }

                override fun onFailure(code: String, errMsg: String) {
                    continuation.resumeWithException(Throwable(" relationId: ${relationId} " + " updateFailed! code: $code, errMsg: $errMsg"))
                }
            })
        }
    }


    /**
     * saveEditScene
     *
     * Save a scene either by saving a new scene or updating an existing scene.
     *
     * @param needCleanGidSid Indicates whether to clear gid and sid.
     * @param relationId The relation ID.
     * @param sceneData The scene data to be saved.
     */
    override suspend fun saveEditScene(needCleanGidSid: Boolean?, relationId: Long?, sceneData: NormalScene): NormalScene? {
        val id = RelationUtil.currentRelationId()
        try {
            // Works on a prepared copy, so stripped manual conditions and defaulted match types do
            // not show up in the caller's object. Only the flags that prepareSceneData also writes
            // to sceneData do.
            val sceneTempForGetDetail = prepareSceneData(needCleanGidSid, sceneData)
            val sceneId = sceneTempForGetDetail.id
            // A blank id means the scene is new and is created; otherwise the scene is modified
            // under its existing id.
            val savedDetailScene =  if (sceneId.isNullOrBlank()) {
                saveScene(id, sceneTempForGetDetail)
            }else {
                modifyScene(id, needCleanGidSid, sceneId, sceneTempForGetDetail)
            }
            // Only a result with a non-empty id counts as saved. Its manual placeholder condition
            // is put back, and a (sceneType, false) notification is posted. On a conflated
            // channel, trySend replaces any unread value instead of waiting.
            savedDetailScene?.takeIf { it.id?.isNotEmpty() == true }?.let {
                restoreManualConditions(it)
                channel.trySend(it.sceneType() to false)
            }
            return savedDetailScene

        }catch (ex:Exception){
            L.e(TAG, "saveEditScene exception caught: ${ex.message}", ex)
            // Errors are logged and rethrown, so the caller decides how to report a failed save.
            throw ex
        }finally {
           // Runs on success and failure alike, so a manual scene passed in ends with at least one
           // condition.
           restoreManualConditions(sceneData)
        }
    }


    /**
     * 准备场景数据，处理一些特定的场景类型和条件
     */
    private fun prepareSceneData(needCleanGidSid: Boolean?, sceneData: NormalScene): NormalScene {
        // This copy is what gets sent: manual scenes are sent with no conditions and enabled.
        val sceneTempForGetDetail = NormalScene(sceneData)
        if (sceneTempForGetDetail.sceneType() == SceneType.SCENE_TYPE_MANUAL) {
            sceneTempForGetDetail.conditions = null
            sceneTempForGetDetail.enabled = true
        }
        //用于确定匹配规则
        sceneTempForGetDetail.matchType = if (sceneTempForGetDetail.matchType == 0) MatchType.ANY.type else sceneTempForGetDetail.matchType
        sceneTempForGetDetail.subMatchType = if (sceneTempForGetDetail.subMatchType == 0) MatchType.ANY.type else sceneTempForGetDetail.subMatchType

        //needCleanGidSid 表示是否需要清理 gid 和 sid，如果有值，则将该值应用到 sceneData 和 sceneTempForGetDetail 中。
        needCleanGidSid?.also {
            sceneData.needCleanGidSid = it
            sceneTempForGetDetail.needCleanGidSid = it
        }

        //新建自动化的时候，默认启用
        if (sceneTempForGetDetail.id.isNullOrBlank() && sceneTempForGetDetail.sceneType() == SceneType.SCENE_TYPE_AUTOMATION) {
            sceneData.enabled = true
            sceneTempForGetDetail.enabled = true
        }
        return sceneTempForGetDetail
    }


    /**
     * Gives a manual scene whose conditions are null or empty one placeholder condition, in place.
     * Other types, and manual scenes that have conditions, are left unchanged.
     */
    private fun restoreManualConditions(sceneData: NormalScene) {
        // 如果场景类型为手动场景，且条件为空或长度为0，则还原条件
        if (sceneData.sceneType() == SceneType.SCENE_TYPE_MANUAL) {
            if (sceneData.conditions.isNullOrEmpty()) {
                L.e(TAG, "ManualData is modified, restore conditions.")
                val condition = SceneCondition()
                condition.entityType = 99
                // 将条件添加到场景数据中
                sceneData.conditions = listOf(condition)
            }
        }
    }


    /**
     * Builds the returned scene when no fresh detail is available. It copies what was sent and
     * takes id, name, ruleGenre and scenarioRule from the server reply. A manual scene here
     * therefore has no conditions until restoreManualConditions runs in saveEditScene.
     */
    private fun mergeSavedScene(input: NormalScene, output: SavedScene): NormalScene {
        val sceneFromDetail = NormalScene(input)
        sceneFromDetail.id = output.ruleId
        sceneFromDetail.name = output.name
        sceneFromDetail.ruleGenre = output.ruleGenre
        sceneFromDetail.scenarioRule = output.scenarioRule
        return sceneFromDetail
    }

    private suspend fun modifyScene(
        relationId: Long?,
        needCleanGidSid: Boolean?,
        sceneId: String,
        sceneData: NormalScene
    ): NormalScene? {
        val savedScene = modifySceneInternal(relationId, needCleanGidSid, sceneId, sceneData) ?: return null
        // A null ruleId is turned into an empty string, so both null and empty take the merge
        // branch, as in saveScene.
        val ruleId = savedScene.ruleId ?: ""
        if (ruleId.isEmpty()) {
            L.w(TAG, "No need to retrieve scene details from the network if 'savedScene.ruleId' is null or empty")
            return mergeSavedScene(sceneData, savedScene)
        }
        return try {
            L.i(TAG, "getSceneDetailFromNet in modifyScene, relationId: $relationId, ruleId: ${ruleId}")
            // On success the fetched detail is also saved into the cache.
            getSceneDetailFromNet(relationId, ruleId)
        } catch (ex: Exception) {
            L.e(TAG, "getSceneDetailFromNet in globalScope(modifyScene) exception caught: ${ex.message}", ex)
            mergeSavedScene(sceneData, savedScene)
        }

    }

    private fun deleteRelationData(relationId: Long) {
        try {
            // A SQLException from this relation query is logged, checked for the message text
            // "file is not a database" and, when it matches, reported with DB_CORRUPTED_KEY.
            DBUtil.queryByRelation(relationId.toString(), sceneDb)
        } catch (ex: SQLException) {
            L.e(TAG, ex.message, ex)
            // When encountering a corrupted local database, we report it.
            try {
                if (ex.message?.contains("file is not a database") == true) {
                    RepositoryAnalysisUtil.reportCorruptedDatabase(DB_CORRUPTED_KEY)
                }
            } catch (err: Exception) {
                // A failure while reporting is logged and swallowed, so the original SQLException
                // is still the one that propagates.
                L.e(TAG, err.message, err)
            }
            // Rethrown in every case, which stops the refresh before saveIntoDataBase runs.
            throw ex

        }
    }

    /** Deletes the relation's cached scenes, or only those of [sceneType] when it is given. */
    private fun deleteLocalScenes(rId: Long?, sceneType: Int?) {
        // The type-filtered delete serves type refreshes, so they keep other types' rows.
        if (sceneType == null) {
            DBUtil.deleteByRelation(rId.toString(), sceneDb)
        } else {
            DBUtil.deleteByRelationAndType(rId.toString(), sceneType, sceneDb)
        }
    }

    /**
     *  Syncs the local database with the remote scene list.
     */
    private fun syncLocalDatabase(  localDbData:List<NormalScene>, remoteSource:Result<out List<NormalScene>>,sceneType: Int?, rId:Long?){
        // First, stale rows are removed. When both lists have data, local ids absent from the
        // remote list are deleted in one batch. For example, local {a,b,c} and remote {b,c,d}
        // deletes a.
        if (localDbData.isNotEmpty() && remoteSource.data?.isNotEmpty() == true) {
            val localData = localDbData.toMutableList()
            L.i(TAG, "localData size: ${localData.size}, remoteData size: ${remoteSource.data?.size}")
            //本地id结合
            val localIds = (localData.mapNotNull { it.id })
            //获取远程id集合
            val remoteSceneIds = (remoteSource.data?.mapNotNull { it.id })?.toList() ?: emptyList()
            // The stale ids are what remain after every remote id is removed from a copy of the
            // local ids.
            val toDelLocalSceneIds = localIds.toMutableList().apply {
                // toDelLocalSceneIds减去/删除remoteSceneIds中所有存在的元素以计算toDelLocalSceneIds
                if (remoteSceneIds.isNotEmpty()) {
                    if (removeAll(remoteSceneIds)) {
                        L.i(TAG, "remoteSceneIds size: ${remoteSceneIds.size}, after removeAll remoteSceneIds, toDelLocalSceneIds size: $size")
                    } else {
                        L.e(TAG, "toDelLocalSceneIds removeAll remoteSceneIds to get batchDelDataList failed, will del all localData.")
                    }
                }
            }

            //有重复数据
            var isRepeat = localData.size>remoteSource.data!!.size
            if (toDelLocalSceneIds.isNotEmpty()) {
                DBUtil.deleteBatch(toDelLocalSceneIds,sceneDb,sceneService)
            }else if(isRepeat){
                L.e(TAG, "delete all scene data in relationId: $rId when data duplication occurs.")
                // Duplicates are handled by wiping the relation's rows, or only that type's, and
                // clearing analysis data for the type. The rows are written back below.
                deleteLocalScenes(rId, sceneType)
                RepositoryAnalysisUtil.clearAnalysisData(sceneType)
            }
        } else if (localDbData.isNotEmpty()) {
            // A non-empty cache with no remote scenes is wiped for the relation or type.
            deleteLocalScenes(rId, sceneType)
        }

        // 在请求场景列表成功后，才清空远程的地理围栏
        val manualType = SceneType.SCENE_TYPE_MANUAL.type
        // Reached only after a successful fetch. Geofences are cleared on full refreshes and on
        // refreshes of any type other than manual.
        if (sceneType == null || manualType != sceneType) {
            GeofenceUtil.clearGeofences(sceneService)
        }

        // Only manual and automation scenes are written; scenes of any other type in the response
        // are dropped.
        val tmpManualList = remoteSource.data?.filter { it.sceneType() == SceneType.SCENE_TYPE_MANUAL }
        val tmpAutomationList = remoteSource.data?.filter { it.sceneType() == SceneType.SCENE_TYPE_AUTOMATION }

        val originData = mutableListOf<SceneEntity>()
        // Each group is indexed from 0 on its own, manual first. Remote [M1, A1, M2] gives M1
        // index 0, M2 index 1 and A1 index 0.
        tmpManualList?.forEachIndexed { index, normalScene -> originData.add(normalScene.toSceneEntity(index, rId?.toString()))}
        tmpAutomationList?.forEachIndexed { index, normalScene -> originData.add(normalScene.toSceneEntity(index, rId?.toString()))}


        if (originData.isNotEmpty()) {
            // 要插入的数据集合
            val toInsertDataList = mutableListOf<SceneEntity>()
            // 在新数据和旧数据中都存在的数据集合
            val alreadyInDbRemoteSceneList = mutableListOf<SceneEntity>()
            // 新拉取的接口数据
            val remoteSceneEntityList = originData.toMutableList()
            // 本地中已存储的场景数据
            val localSceneList = originData
                .mapNotNull { it.ruleId }
                .run { sceneDb.sceneFstDao.queryByIds(this) }
            StringBuilder().append("localSceneList size: ").append(localSceneList?.size ?: 0).append('.')
            val localSceneListMap = localSceneList?.associateBy { it.ruleId }
            L.i(TAG, "localSceneListMap size: ${localSceneListMap?.size ?: 0}.")

            //# 在新数据和旧数据中都存在的数据集合
            if (!(localSceneList.isNullOrEmpty())) {
                // A remote entity whose ruleId is already stored takes over the stored rowId, so
                // the later update hits that row.
                remoteSceneEntityList.forEach {
                    val localScene = localSceneListMap?.get(it.ruleId)
                    if (localScene != null) {
                        it.rowId = localScene.rowId
                        alreadyInDbRemoteSceneList.add(it)
                    }
                }
            }

            // 从新方案中剔除本地已经存在的数据
            if (alreadyInDbRemoteSceneList.isNotEmpty()) {
                // Entities left after removing the matched ones are new and get inserted. If
                // removeAll reports no change, entities are instead filtered by the stored rows'
                // ruleIds.
                val removeResult = remoteSceneEntityList.removeAll(alreadyInDbRemoteSceneList)
                if (removeResult) {
                    L.i(TAG, "alreadyInDbRemoteSceneList size: ${alreadyInDbRemoteSceneList.size}, after removeAll alreadyInDbRemoteSceneList, toInsertDbSceneList size: ${remoteSceneEntityList.size}")
                    toInsertDataList.addAll(remoteSceneEntityList)
                } else {
                    L.e(TAG, "remoteSceneEntityList removeAll alreadyInDbRemoteSceneList to get toInsertDataList failed. change way!")
                    toInsertDataList.addAll(remoteSceneEntityList.filterNot { localSceneListMap?.keys?.contains(it.ruleId) == true })
                }

                L.e(TAG, "to update list size: ${alreadyInDbRemoteSceneList.size}")
                alreadyInDbRemoteSceneList.forEach {
                    val builder= StringBuilder()
                    builder.append("${it.name} now index: ${it.index}, rowid: ${it.rowId}")
                }
                // Matched entities overwrite their rows in place, carrying their new index and
                // fields.
                val upRowsCount = sceneDb.sceneFstDao.updateEntities(alreadyInDbRemoteSceneList)
                L.e(TAG, "updated RowsCount: $upRowsCount.")
            } else {
                toInsertDataList.addAll(remoteSceneEntityList)
            }


            // # 插入
            if (toInsertDataList.isNotEmpty()) {
                L.e(TAG, "to insert list size: ${toInsertDataList.size}")
                // Entities with no stored row are inserted as fresh rows.
                val inserIds = sceneDb.sceneFstDao.insertEntities(toInsertDataList)
                L.e(TAG, "inserted rowIds size: ${inserIds.size}")
            }

        }


        L.i(TAG, "sceneType: $sceneType refresh done.")
    }

    private suspend fun saveIntoDataBase(relationId: Long?, remoteSource:Result<out List<NormalScene>>,sceneType: Int? = null) {
        // wait mutex lock for updating data
        mutex.withLock {
            // local db data
            val localDbData =if (sceneType == null) getSimpleSceneAllLocal(relationId) else  getSimpleScenesByTypeLocal(relationId,sceneType)
            syncLocalDatabase(localDbData, remoteSource, sceneType,relationId)
        }
    }



}

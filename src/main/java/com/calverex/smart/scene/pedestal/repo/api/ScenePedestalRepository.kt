package com.calverex.smart.scene.pedestal.repo.api

import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.result.Result
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow

/**
 * The scene list and detail store beneath the scene repository: the home's scenes as cached rows,
 * kept in step with the cloud. Its members are the ones that DefaultScenePedestalRepository writes.
 */
interface ScenePedestalRepository<T> {

    fun observeScenesByType(relationId: Long?, type: Int): Flow<List<T>>

    fun observeSimpleSceneAll(relationId: Long?): Flow<List<T>>

    fun observeSceneChanges(): Flow<Pair<SceneType, Boolean>>

    fun getSceneChangeChannel(): Channel<Pair<SceneType, Boolean>>

    suspend fun refreshSimpleSceneAll(relationId: Long?)

    suspend fun refreshSimpleScenesByType(relationId: Long?, type: Int, page: Int?, pageSize: Int?)

    suspend fun getSceneDetail(relationId: Long?, sceneId: String, isForce: Boolean): T?

    suspend fun getRemoteSimpleSceneAll(relationId: Long?): Result<out List<T>>

    suspend fun getSimpleSceneAllLocal(relationId: Long?): List<T>

    suspend fun getSceneDetailFromLocal(relationId: Long?, sceneId: String): T?

    suspend fun getSceneDetailFromNet(relationId: Long?, sceneId: String): T?

    suspend fun getSceneDetailLocalFirst(relationId: Long?, sceneId: String): T?

    suspend fun getSceneDetailDataOnly(relationId: Long?, sceneId: String): T?

    suspend fun getSimpleSceneAllByDevice(relationId: Long?, deviceId: String): List<T>

    suspend fun saveEditScene(needCleanGidSid: Boolean?, relationId: Long?, sceneData: T): T?
}

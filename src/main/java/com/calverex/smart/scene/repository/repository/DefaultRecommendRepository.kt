/*
 * Turns the scene service's callback-based recommend calls into suspend functions through
 * awaitResult, each sending the home id that gid resolves. Most calls return the answer directly.
 * refreshRecommend and refreshUnifiedRecommendAll instead publish the answer to one of two state
 * flows that screens collect, and leave the flow unchanged when the answer is null. Several entry
 * points are deprecated and forward to service calls that are themselves marked deprecated.
 */
package com.calverex.smart.scene.repository.repository

import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.model.ext.ProductUrl
import com.calverex.smart.scene.model.ext.PublicProductUrl
import com.calverex.smart.scene.model.recommend.AIGCRecommendScene
import com.calverex.smart.scene.model.recommend.AIGCRecommendSceneAddResult
import com.calverex.smart.scene.model.recommend.RecommendSceneV2
import com.calverex.smart.scene.model.recommend.SectionRecommendSceneV2
import com.calverex.smart.scene.repository.api.RecommendRepository
import com.calverex.smart.scene.repository.util.RelationUtil
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The recommendations through the scene service's recommend part; a null relation id stands for the
 * current home. A failed request is logged and answered with null.
 */
@Singleton
class DefaultRecommendRepository @Inject constructor(
    private val sceneService: ISceneService
) : RecommendRepository {

    /**
     * Backing list for the older refreshRecommend; it stays empty until a refresh returns a list.
     */
    private val recommendScenes = MutableStateFlow<List<RecommendScene>>(emptyList())
    /**
     * Backing list for refreshUnifiedRecommendAll, kept apart from the older list so the two
     * refreshes never overwrite each other.
     */
    private val unifiedRecommendScenes = MutableStateFlow<List<RecommendScene>>(emptyList())

    /**
     * Exposed as Flow so callers can collect the list but not write it.
     */
    override val recommendSceneFlow: Flow<List<RecommendScene>> = recommendScenes

    override val unifiedRecommendSceneFlow: Flow<List<RecommendScene>> = unifiedRecommendScenes

    /**
     * Read through sceneService each time it is used.
     */
    private val service get() = sceneService.recommendService

    /**
     * For example, gid(42) is 42, while gid(null) is the current home id from RelationUtil, or 0
     * when no home is selected.
     */
    private fun gid(relationId: Long?): Long = relationId ?: RelationUtil.generateGid()

    override suspend fun addAigcRecommendScene(
        relationId: Long?,
        deviceId: String,
        templateId: String
    ): AIGCRecommendSceneAddResult? = awaitResult<AIGCRecommendSceneAddResult>(TAG) { callback ->
        service.addAigcRecommendScene(gid(relationId), deviceId, templateId, callback)
    }

    /**
     * Takes a numeric recommend id and maps to deleteRecommendById; the replacement takes a string
     * id together with its source.
     */
    @Deprecated("not recommend to use", ReplaceWith("dislikeRecommend(relationId, recommendId, recommendSource)"))
    override suspend fun dislikeRecommend2(relationId: Long?, recommendId: Long): Boolean? = awaitResult<Boolean>(TAG) { callback ->
        service.deleteRecommendById(gid(relationId), recommendId, callback)
    }

    override suspend fun dislikeRecommend(
        relationId: Long?,
        recommendId: String,
        recommendSource: String
    ): Boolean? = awaitResult<Boolean>(TAG) { callback ->
        service.dismissRecommend(gid(relationId), recommendId, recommendSource, callback)
    }

    /**
     * The service call is itself deprecated, which is why the suppression sits inside the lambda.
     */
    @Deprecated("There is no need to call it from 5.10.0 onwards, it will be discarded and the call will be invalid.")
    override suspend fun refreshRecommendState(relationId: Long?): Boolean? = awaitResult<Boolean>(TAG) { callback ->
        @Suppress("DEPRECATION")
        service.clearRecommendFlags(gid(relationId), callback)
    }

    @Deprecated("not recommend to use", ReplaceWith("refreshUnifiedRecommendAll(relationId, source, size, withAdded, devId)"))
    override suspend fun refreshRecommend(relationId: Long?) {
        // A null answer leaves the previous list in place rather than emptying it.
        @Suppress("DEPRECATION")
        awaitResult<List<RecommendScene>>(TAG) { callback -> service.getRecommendScenes(gid(relationId), callback) }
            ?.let { recommendScenes.value = it }
    }

    override suspend fun getRecommendScene(relationId: Long?, sceneId: String): RecommendScene? = awaitResult<RecommendScene>(TAG) { callback ->
        service.getRecommendSceneDetail(gid(relationId), sceneId, callback)
    }

    override suspend fun getProductUrl(relationId: Long?, productId: String, countryCode: String): ProductUrl? =
        awaitResult<ProductUrl>(TAG) { callback -> service.getProductUrl(gid(relationId), productId, countryCode, callback) }

    /**
     * orEmpty turns a null answer into an empty list, so callers of this method cannot tell a
     * failed request from having no recommendations.
     */
    override suspend fun getRecommendSceneV2List(relationId: Long?, ruleGenre: Int?, quantity: Int?): List<RecommendSceneV2> =
        awaitResult<List<RecommendSceneV2>>(TAG) { callback ->
            service.getRecommendScenesV2(gid(relationId), ruleGenre, quantity, callback)
        }.orEmpty()

    override suspend fun getRecommendScenes(relationId: Long?): List<RecommendScene>? = awaitResult<List<RecommendScene>>(TAG) { callback ->
        service.getRecommendSceneList(gid(relationId), callback)
    }

    override suspend fun refreshUnifiedRecommendAll(
        relationId: Long?,
        source: String,
        size: Int,
        withAdded: Boolean,
        devId: String?
    ) {
        // The caller's source and the fixed RECOMMEND_SOURCE_LINKAGE are sent as separate
        // arguments; the answer replaces the unified list only when it is non-null.
        awaitResult<List<RecommendScene>>(TAG) { callback ->
            service.getUnifiedRecommendAll(gid(relationId), source, size, withAdded, devId, RECOMMEND_SOURCE_LINKAGE, callback)
        }?.let { unifiedRecommendScenes.value = it }
    }

    @Deprecated("The business is offline and services are no longer provided.")
    override suspend fun clearOfflineRecommend(relationId: Long?) {
        // The Boolean answer is discarded; the call only triggers the clear.
        awaitResult<Boolean>(TAG) { callback ->
            @Suppress("DEPRECATION")
            service.clearRecommendHistory(gid(relationId), callback)
        }
    }

    override suspend fun getDeviceRecommendScenes(relationId: Long?, deviceId: String, size: Int): List<RecommendScene>? =
        awaitResult<List<RecommendScene>>(TAG) { callback -> service.getDeviceRecommendScenes(gid(relationId), deviceId, size, callback) }

    override suspend fun getSectionRecommendScenes(
        relationId: Long?,
        ruleGenre: Int?,
        quantity: Int?
    ): List<SectionRecommendSceneV2>? = awaitResult<List<SectionRecommendSceneV2>>(TAG) { callback ->
        service.getSectionRecommendScenes(gid(relationId), ruleGenre, quantity, callback)
    }

    override suspend fun getPublicProductUrl(relationId: Long?, productId: String, countryCode: String): PublicProductUrl? =
        awaitResult<PublicProductUrl>(TAG) { callback -> service.getPublicProductUrl(gid(relationId), productId, countryCode, callback) }

    override suspend fun addTemplatesToDevice(relationId: Long?, deviceId: String, templateIds: String): Boolean? =
        awaitResult<Boolean>(TAG) { callback -> service.addRecommendTemplates(gid(relationId), deviceId, templateIds, callback) }

    /**
     * Sends the fixed platform string "Android" and unwraps recommendScenes, so null comes back
     * both when the request fails and when the answer has no list.
     */
    override suspend fun getAIGCRecommendsByDevice(
        relationId: Long?,
        deviceId: String,
        size: Int?,
        from: String?,
        recommendSource: String?
    ): List<AIGCRecommendScene.RecommendSceneData>? = awaitResult<AIGCRecommendScene>(TAG) { callback ->
        service.getRecommendsByDevices(gid(relationId), deviceId, size, "Android", from, recommendSource, callback)
    }?.recommendScenes

    private companion object {
        const val TAG = "DefaultRecommendRepository"

        /** The ordinary (not alarm) recommendation source; "warning" is the alarm one. */
        const val RECOMMEND_SOURCE_LINKAGE = "linkage"
    }
}

package com.calverex.smart.scene.repository.api

import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.model.ext.ProductUrl
import com.calverex.smart.scene.model.ext.PublicProductUrl
import com.calverex.smart.scene.model.recommend.AIGCRecommendScene
import com.calverex.smart.scene.model.recommend.AIGCRecommendSceneAddResult
import com.calverex.smart.scene.model.recommend.RecommendSceneV2
import com.calverex.smart.scene.model.recommend.SectionRecommendSceneV2
import kotlinx.coroutines.flow.Flow

/**
 * Recommendation queries for a home, given as relationId. A nullable result usually means the
 * request failed.
 */
interface RecommendRepository {

    /**
     * Add aigc recommendation scene.
     *
     * @param relationId: The home id.
     * @param deviceId: The device id for the aigc recommendation.
     * @param templateId: The template id for the aigc recommendation.
     */
    suspend fun addAigcRecommendScene(
        relationId: Long?,
        deviceId: String,
        templateId: String
    ): AIGCRecommendSceneAddResult?

    @Deprecated(
        "not recommend to use",
        ReplaceWith("dislikeRecommend(relationId, recommendId, recommendSource)"),
    )
    /**
     * Deprecated: takes a numeric id and no source. The replacement takes a String id and a
     * source.
     */
    suspend fun dislikeRecommend2(relationId: Long?, recommendId: Long) : Boolean?

    /**
     * Dislike a recommendation.
     * @param relationId the home id
     * @param recommendId the recommendation id
     * @param recommendSource the recommendation source.
     */
    suspend fun dislikeRecommend(
        relationId: Long?,
        recommendId: String,
        recommendSource: String,
    ): Boolean?

    @Deprecated("There is no need to call it from 5.10.0 onwards, it will be discarded and the call will be invalid.")
    suspend fun refreshRecommendState(relationId: Long?): Boolean?

    @Deprecated(
        message = "not recommend to use",
        replaceWith = ReplaceWith("refreshUnifiedRecommendAll(relationId, source, size, withAdded, devId)"),
    )
    /**
     * Deprecated: no size, source or device filter. Use refreshUnifiedRecommendAll instead.
     */
    suspend fun refreshRecommend(relationId: Long?)

    /**
     * Emits the list loaded by refreshRecommend.
     */
    val recommendSceneFlow: Flow<List<RecommendScene>>

    /**
     * Emits the list loaded by refreshUnifiedRecommendAll. Refresh methods return nothing, so
     * callers should collect the result from this flow.
     */
    val unifiedRecommendSceneFlow: Flow<List<RecommendScene>>

    /**
     * Returns null when the scene is not found or the request fails.
     */
    suspend fun getRecommendScene(relationId: Long?, sceneId: String): RecommendScene?

    suspend fun getProductUrl(relationId: Long?, productId: String, countryCode: String): ProductUrl?

    suspend fun getRecommendSceneV2List(
        relationId: Long?,
        ruleGenre: Int?,
        quantity: Int?,
    ): List<RecommendSceneV2>

    /**
     * Requests recommendation scene results
     *
     * @param relationId the home id
     */
    suspend fun getRecommendScenes(
        relationId: Long?
    ): List<RecommendScene>?

    /**
     * The recommendation list that refreshes panels and the entire home
     *
     * @param relationId the home id
     * @param source querys data source
     * @param size queries the maximum number of data to return.
     * @param withAdded if return the scenes that had been added.
     * @param devId device id
     */
    suspend fun refreshUnifiedRecommendAll(
        relationId: Long?,
        source: String,
        size: Int,
        withAdded: Boolean,
        devId: String?
    )

    /**
     * The unified list's refresh in its paged form: each refresh loads the first [quantity]
     * recommendations of [genre] (the source) anew, without the ones already added.
     */
    suspend fun refreshUnifiedRecommendAll2(
        gid: Long?,
        genre: String,
        quantity: Int,
        forceRefresh: Boolean,
        cursor: String?
    ) = refreshUnifiedRecommendAll(gid, genre, quantity, false, null)

    /** Reports that the user is not interested in a unified recommendation, the reason as its source. */
    suspend fun reportRecommendClick(relationId: Long?, recommendId: String, reason: String): Boolean? =
        dislikeRecommend(relationId, recommendId, reason)

    /**
     * Clears the offline recommendation list
     * @param relationId the home id
     */
    @Deprecated("The business is offline and services are no longer provided.")
    suspend fun clearOfflineRecommend(relationId: Long?)

    /**
     * The template fetched for the recommended device.
     *
     * @param relationId the home id
     * @param deviceId device id
     * @param size the maximum number of data to return.
     */
    suspend fun getDeviceRecommendScenes(relationId: Long?, deviceId: String, size: Int): List<RecommendScene>?

    /**
     * Obtain a list of recipes for sections.
     * @param relationId the home id
     * @param ruleGenre the rule genre.
     * @param quantity the maximum number of data to return.
     */
    suspend fun getSectionRecommendScenes(
        relationId: Long?,
        ruleGenre: Int?,
        quantity: Int?,
    ): List<SectionRecommendSceneV2>?

    /**
     * Get the public product URL
     */
    suspend fun getPublicProductUrl(
        relationId: Long?,
        productId: String,
        countryCode: String,
    ): PublicProductUrl?

    /**
     * Adds recommendation templates to the device.
     * @param deviceId device id
     * @param templateIds the template ids
     */
    suspend fun addTemplatesToDevice(relationId: Long?, deviceId: String, templateIds: String): Boolean?

    /**
     * Obtaining Device AIGC Recommendations
     * @param deviceId device id
     * @param size The size of the data set that needs to be return.
     * @param relationId space id
     * @param from where the request comes from.
     * @param recommendSource The source of recommendation.
     */
    suspend fun getAIGCRecommendsByDevice(
        relationId: Long? = null,
        deviceId: String,
        size: Int? = null,
        from: String? = null,
        recommendSource: String? = null,
    ): List<AIGCRecommendScene.RecommendSceneData>?
}

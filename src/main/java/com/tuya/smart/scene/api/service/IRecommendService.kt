/*
 * Declares recommended-scene operations for a relation. These cover fetching all, hot, recent or
 * per-device recommendations and fetching one by scene id. They also cover adopting, updating,
 * ignoring or clearing recommendations, and looking up product urls and links by product id and
 * site. Every result arrives through a nullable IResultCallback.
 */
package com.tuya.smart.scene.api.service

import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.model.ext.ProductUrl

interface IRecommendService {

    fun queryProductUrl(relationId: Long, productId: String, site: String, callback: IResultCallback<ProductUrl>?)
    fun queryProductLink(relationId: Long, productId: String, site: String, callback: IResultCallback<ProductUrl>?)

    fun queryRecommendScenes(relationId: Long, callback: IResultCallback<List<RecommendScene>>?)
    fun queryRecommendScene(relationId: Long, sceneId: String, callback: IResultCallback<RecommendScene>?)
    /**
     * Adoption is keyed by a Long recommendId, while queryRecommendScene and updateRecommendScene
     * use the String scene id.
     */
    fun adoptRecommendScene(relationId: Long, recommendId: Long, callback: IResultCallback<Boolean>?)
    /**
     * action is passed as a String, and sceneData may be null.
     */
    fun updateRecommendScene(relationId: Long, sceneId: String, action: String, sceneData: NormalScene?, callback: IResultCallback<Boolean>?)
    fun ignoreRecommendScenes(relationId: Long, callback: IResultCallback<Boolean>?)
    fun clearRecommendScenes(relationId: Long, callback: IResultCallback<Boolean>?)

    fun queryHotRecommendScenes(relationId: Long, callback: IResultCallback<List<RecommendScene>>?)
    fun queryRecentRecommendScenes(relationId: Long, callback: IResultCallback<List<RecommendScene>>?)
    /**
     * Only the per-device query takes a size.
     */
    fun queryDeviceRecommendScenes(relationId: Long, deviceId: String, size: Int, callback: IResultCallback<List<RecommendScene>>?)

    fun onDestroy()
}

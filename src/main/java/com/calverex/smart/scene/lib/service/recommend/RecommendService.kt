/*
 * Passes recommendation reads and updates to one SceneBusiness, and the mapping lambdas shape each
 * answer. Lists turn null into empty, Booleans turn null into false, and the two device
 * recommendation calls turn a JSON string into a bean with fastjson. deleteRecommendById reuses
 * updateRecommendScene with a fixed action. The two clear methods answer at once without calling
 * the cloud.
 */
package com.calverex.smart.scene.lib.service.recommend

import com.alibaba.fastjson.JSON
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.api.service.IRecommendService
import com.calverex.smart.scene.lib.service.SceneBusiness
import com.calverex.smart.scene.lib.service.listener
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.model.ext.ProductUrl
import com.calverex.smart.scene.model.ext.PublicProductUrl
import com.calverex.smart.scene.model.recommend.AIGCRecommendScene
import com.calverex.smart.scene.model.recommend.AIGCRecommendSceneAddResult
import com.calverex.smart.scene.model.recommend.DeviceRecommendScene
import com.calverex.smart.scene.model.recommend.RecommendSceneV2
import com.calverex.smart.scene.model.recommend.SectionRecommendSceneV2

/**
 * Recommended scenes of a home and of its devices, through SceneBusiness. The device
 * recommendation calls answer with a JSON string, parsed here into their beans.
 */
object RecommendService : IRecommendService {

    private val business = SceneBusiness()

    override fun getRecommendSceneDetail(relationId: Long, sceneId: String, callback: IResultCallback<RecommendScene>?) {
        business.getRecommendScene(relationId, sceneId, callback.listener { it })
    }

    override fun getRecommendSceneList(relationId: Long, callback: IResultCallback<List<RecommendScene>>?) {
        business.getRecommendSceneList(relationId, callback.listener { it })
    }

    override fun getRecommendsByDevices(
        relationId: Long,
        deviceIds: String,
        size: Int?,
        os: String?,
        from: String?,
        recommendSource: String?,
        callback: IResultCallback<AIGCRecommendScene>?
    ) {
        // A null string gives a null bean. fastjson's parseObject throws a JSONException when the
        // text is not valid JSON.
        business.getDeviceRecommendSceneIds(relationId, deviceIds, size, os, from, recommendSource,
            callback.listener { it?.let { json -> JSON.parseObject(json, AIGCRecommendScene::class.java) } })
    }

    override fun getDeviceRecommendSceneByIds(
        relationId: Long,
        devIds: String,
        from: String?,
        callback: IResultCallback<DeviceRecommendScene>?
    ) {
        // Same parsing as getRecommendsByDevices, but into a DeviceRecommendScene.
        business.getDeviceRecommendIds(relationId, devIds, from,
            callback.listener { it?.let { json -> JSON.parseObject(json, DeviceRecommendScene::class.java) } })
    }

    override fun getPublicProductUrl(relationId: Long, productId: String, site: String, callback: IResultCallback<PublicProductUrl>?) {
        business.getPublicProductUrl(relationId, productId, site, callback.listener { it })
    }

    override fun getProductUrl(relationId: Long, productId: String, site: String, callback: IResultCallback<ProductUrl>?) {
        business.getProductUrl(relationId, productId, site, callback.listener { it })
    }

    @Deprecated(message = "There is no need to call it from 5.10.0 onwards and it is no longer needed.")
    override fun clearRecommendFlags(relationId: Long, callback: IResultCallback<Boolean>?) {
        // Answers true synchronously and does nothing else.
        callback?.onSuccess(true)
    }

    @Deprecated(message = "There is no need to call it from 5.10.0 onwards and it is no longer needed.")
    override fun clearRecommendHistory(relationId: Long, callback: IResultCallback<Boolean>?) {
        callback?.onSuccess(true)
    }

    override fun deleteRecommendById(relationId: Long, recommendId: Long, callback: IResultCallback<Boolean>?) {
        // Sends the id as a decimal string with action "delete" and no scene data; for example, 42
        // becomes "42".
        business.updateRecommendScene(relationId, recommendId.toString(), "delete", null, callback.listener { it == true })
    }

    override fun getUnifiedRecommendAll(
        relationId: Long,
        source: String,
        size: Int,
        withAdded: Boolean,
        devId: String?,
        recommendSource: String,
        callback: IResultCallback<List<RecommendScene>>?
    ) {
        business.getUnifiedRecommendAll(relationId, source, size, withAdded, devId, recommendSource, callback.listener { it })
    }

    override fun getSectionRecommendScenes(
        relationId: Long,
        ruleGenre: Int?,
        quantity: Int?,
        callback: IResultCallback<List<SectionRecommendSceneV2>>?
    ) {
        // A null list from the cloud reaches the callback as an empty list; ruleGenre and quantity
        // may be null and are passed as given.
        business.getSectionRecommendScenes(ruleGenre, quantity, callback.listener { it.orEmpty() })
    }

    override fun getRecommendScenesV2(
        relationId: Long,
        ruleGenre: Int?,
        quantity: Int?,
        callback: IResultCallback<List<RecommendSceneV2>>?
    ) {
        business.getRecommendScenesV2(ruleGenre, quantity, callback.listener { it.orEmpty() })
    }

    override fun addAigcRecommendScene(
        relationId: Long,
        devId: String,
        templateId: String,
        callback: IResultCallback<AIGCRecommendSceneAddResult>?
    ) {
        business.addAigcRecommendScene(relationId, devId, templateId, callback.listener { it })
    }

    override fun addRecommendTemplates(relationId: Long, devId: String, templateIds: String, callback: IResultCallback<Boolean>?) {
        // templateIds is one string sent unchanged, and a null answer is reported as false.
        business.saveDeviceSceneTemplates(relationId, devId, templateIds, callback.listener { it == true })
    }

    override fun dismissRecommend(relationId: Long, recommendId: String, recommendSource: String, callback: IResultCallback<Boolean>?) {
        // Confirms the recommendation at the cloud; the callback gets true only when the cloud
        // answers true.
        business.confirmRecommendScene(relationId, recommendId, recommendSource, callback.listener { it == true })
    }

    @Deprecated(
        message = "not recommend to use",
        replaceWith = ReplaceWith(expression = "getUnifiedRecommendAll(relationId, source, size, withAdded, devId, callback)")
    )
    override fun getRecommendScenes(relationId: Long, callback: IResultCallback<List<RecommendScene>>?) {
        // Null from the cloud becomes an empty list.
        business.getRecommendScenes(relationId, callback.listener { it.orEmpty() })
    }

    override fun updateRecommendScene(
        relationId: Long,
        sceneId: String,
        action: String,
        sceneData: NormalScene?,
        callback: IResultCallback<Boolean>?
    ) {
        // sceneData may be null, as it is for the "delete" call above.
        business.updateRecommendScene(relationId, sceneId, action, sceneData, callback.listener { it == true })
    }

    override fun getDeviceRecommendScenes(relationId: Long, deviceId: String, size: Int, callback: IResultCallback<List<RecommendScene>>?) {
        business.getDeviceRecommendScenes(relationId, deviceId, size, callback.listener { it.orEmpty() })
    }

    override fun onDestroy() {
        business.onDestroy()
    }
}

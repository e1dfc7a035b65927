/*
 * Declares the recommended-scene calls for a home: reading recommendations by home, device,
 * section or template, adding AIGC templates, dismissing or deleting recommendations, and looking
 * up product URLs. Every call reports its result through a nullable IResultCallback. The two clear
 * methods are deprecated without a replacement, and getRecommendScenes points callers to
 * getUnifiedRecommendAll.
 */
package com.calverex.smart.scene.api.service

import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.model.ext.ProductUrl
import com.calverex.smart.scene.model.ext.PublicProductUrl
import com.calverex.smart.scene.model.recommend.AIGCRecommendScene
import com.calverex.smart.scene.model.recommend.AIGCRecommendSceneAddResult
import com.calverex.smart.scene.model.recommend.DeviceRecommendScene
import com.calverex.smart.scene.model.recommend.RecommendSceneV2
import com.calverex.smart.scene.model.recommend.SectionRecommendSceneV2

interface IRecommendService{

    /**
     * 获取场景详情
     *
     */
    fun getRecommendSceneDetail(
        relationId: Long,
        sceneId: String,
        callback: IResultCallback<RecommendScene>?
    )

    /**
     * 获取未添加的场景推荐
     */
    fun getRecommendSceneList(relationId: Long, callback: IResultCallback<List<RecommendScene>>?)

    /**
     * 获取推荐原因。
     * [from] 用于区分调用来源。
     */
    fun getRecommendsByDevices(
        relationId: Long,
        deviceIds: String,
        size: Int? = null,
        os: String? = "Android",
        from: String? = null,
        recommendSource: String? = null,
        callback: IResultCallback<AIGCRecommendScene>?
    )


    /**
     * 单个设备获取推荐设备
     */
    fun getDeviceRecommendSceneByIds(
        relationId: Long,
        devIds: String,
        from: String?,
        callback: IResultCallback<DeviceRecommendScene>?
    )



    /**
     * Takes the same relationId, productId and site as getProductUrl, but reports a
     * PublicProductUrl instead of a ProductUrl.
     */
    fun getPublicProductUrl(relationId: Long, productId: String, site: String, callback: IResultCallback<PublicProductUrl>?)

    fun getProductUrl(relationId: Long, productId: String, site: String, callback: IResultCallback<ProductUrl>?)

    /**
     * 清除推荐列表
     */
    @Deprecated(message = "There is no need to call it from 5.10.0 onwards and it is no longer needed.")
    fun clearRecommendFlags(relationId: Long, callback: IResultCallback<Boolean>?)

    /**
     * 删除推荐历史
     */
    @Deprecated(message = "There is no need to call it from 5.10.0 onwards and it is no longer needed.")
    fun clearRecommendHistory(relationId: Long, callback: IResultCallback<Boolean>?)

    /**
     * Takes recommendId as a Long here, whereas dismissRecommend takes it as a String together
     * with a recommendSource.
     */
    fun deleteRecommendById(relationId: Long, recommendId: Long, callback: IResultCallback<Boolean>?)

    /**
     * source and recommendSource are both required Strings, withAdded is a flag and devId may be
     * null. The deprecation of getRecommendScenes points here.
     */
    fun getUnifiedRecommendAll(
        relationId: Long,
        source: String,
        size: Int,
        withAdded: Boolean,
        devId: String?,
        recommendSource: String,
        callback: IResultCallback<List<RecommendScene>>?
    )

    /**
     * Takes the same nullable ruleGenre and quantity pair as getRecommendScenesV2, but reports a
     * list of SectionRecommendSceneV2 items.
     */
    fun getSectionRecommendScenes(
        relationId: Long,
        ruleGenre: Int?,
        quantity: Int?,
        callback: IResultCallback<List<SectionRecommendSceneV2>>?
    )

    /**
     * AIGC推荐场景
     *
     */
    fun getRecommendScenesV2(
        relationId: Long,
        ruleGenre: Int?,
        quantity: Int?,
        callback: IResultCallback<List<RecommendSceneV2>>?
    )

    /**
     * 添加AIGC推荐场景模版
     */
    fun addAigcRecommendScene(
        relationId: Long,
        devId: String,
        templateId: String,
        callback: IResultCallback<AIGCRecommendSceneAddResult>?
    )

    /**
     * 批量添加推荐场景
     */
    fun addRecommendTemplates(
        relationId: Long,
        devId: String,
        templateIds: String,
        callback: IResultCallback<Boolean>?
    )

    /**
     * 忽略推荐场景
     */
    fun dismissRecommend(
        relationId: Long,
        recommendId: String,
        recommendSource: String,
        callback: IResultCallback<Boolean>?
    )


    /**
     * 获取所有场景推荐
     */
    @Deprecated(message = "not recommend to use",
        replaceWith = ReplaceWith(expression =
            "getUnifiedRecommendAll(relationId, source, size, withAdded, devId, callback)"))
    /**
     * Deprecated at the default warning level, so calls still compile and only produce a warning.
     */
    fun getRecommendScenes(
        relationId: Long,
        callback: IResultCallback<List<RecommendScene>>?
    )



    /**
     * action is a free-form String and sceneData may be null. The result is only a Boolean.
     */
    fun updateRecommendScene(
        relationId: Long,
        sceneId: String,
        action: String,
        sceneData: NormalScene?,
        callback: IResultCallback<Boolean>?
    )
     /**
      * Takes one deviceId and a required size, unlike getDeviceRecommendSceneByIds, which takes
      * devIds as a single String and reports a DeviceRecommendScene.
      */
     fun getDeviceRecommendScenes(
        relationId: Long,
        deviceId: String,
        size: Int,
        callback: IResultCallback<List<RecommendScene>>?
    )



    /**
     * 销毁当前实例。
     */
    fun onDestroy()
}

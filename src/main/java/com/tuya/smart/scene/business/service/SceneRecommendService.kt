/*
 * Declares the recommendation features that subclasses provide: list adapter factories, screens
 * and fragments that show recommended scenes, and queries for recommendation data. The title
 * adapters take a nullable text size and hold strings, while the scene adapters need a Context and
 * hold RecommendScene items. Results arrive in several ways: through an IntentConsumer and a
 * lambda for the recommend adapter, through a return value plus a callback for
 * queryRecommendByDevices, and through an ILoadDataListener for loadRecommendData.
 */
package com.tuya.smart.scene.business.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.business.interfaces.ILoadDataListener
import com.tuya.smart.scene.business.interfaces.IRecommendWithDevicesResult
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.model.recommend.RecommendPlainScene
import kotlin.Unit
import com.calverex.smart.api.service.MicroService
import unnamed.IntentConsumer
import unnamed.ListAdapter

/**
 * com.tuya.smart.scene.business.service
 * @description 场景中的推荐的相关信息
 */
abstract class SceneRecommendService: MicroService(){

    abstract fun createTitleAdapter(titleSize: Int?): ListAdapter<String, RecyclerView.ViewHolder>
    abstract fun createPlainAdapter(context: Context): ListAdapter<RecommendScene, RecyclerView.ViewHolder>
    abstract fun createSectionTitleAdapter(titleSize: Int?): ListAdapter<String, RecyclerView.ViewHolder>
    abstract fun createSceneAdapter(context: Context): ListAdapter<RecommendScene, RecyclerView.ViewHolder>
    /**
     * Both startForResult and unlikeRecommend are non-null, and unlikeRecommend receives a Long
     * for each call the adapter makes.
     */
    abstract fun createRecommendAdapter(
        context: Context,
        startForResult: IntentConsumer<Intent>,
        unlikeRecommend: (Long) -> Unit
    ): ListAdapter<RecommendScene, RecyclerView.ViewHolder>

    abstract fun openRecommendList(activity: Activity)
    abstract fun openRecommendScene(context: Activity, recommendId: String?)
    /**
     * 跳转推荐详情页
     */
    abstract fun jumpToRecommendDetail(context: Context, recommendId: Long, recommendScene: RecommendScene?, source: String)


    /**
     * The devIds argument is a single String, not a list. Both the returned list and the callback
     * may be null.
     */
    abstract fun queryRecommendByDevices(
        devIds: String,
        callback: IRecommendWithDevicesResult?
    ): List<RecommendPlainScene>?

    abstract fun exposeTemplateRecommend(recommendScene: RecommendScene, sort: Int = 1)
    abstract fun loadRecommendData(activity: Activity, devId: String, iLoadDataListener: ILoadDataListener?)
    abstract fun getRecommendCount(): Int
    abstract fun getCurrentSource():String?
    abstract fun getRecommendFragment(): Fragment
    abstract fun getTemplateFragment(): Fragment
}

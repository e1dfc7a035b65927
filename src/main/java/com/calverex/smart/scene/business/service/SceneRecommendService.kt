package com.calverex.smart.scene.business.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.business.ISceneHomePageExt
import com.calverex.smart.scene.business.interfaces.ILoadDataListener
import com.calverex.smart.scene.business.interfaces.IRecommendWithDevicesV1Result
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.model.recommend.DeviceRecommendScene

/**
 * 场景推荐组件化服务抽象
 *
 * @desc 提供场景推荐的核心对外能力，包括获取推荐数量、创建适配器、打开详情、创建场景等
 *
 */

abstract class SceneRecommendService : MicroService() {

    /**
     * Nullable: when no home-page extension is available, callers receive null.
     */
    abstract fun getSceneHomePageExt(): ISceneHomePageExt?
    /**
     * 获取场景推荐数据总数
     *
     * @return 推荐场景的总数量
     */
    abstract fun getRecommendCount(): Int

    /**
     * 提供推荐场景列表的RecyclerView适配器
     *
     * @param context Android上下文，用于Adapter初始化
     * @return 实现了ListAdapter<RecommendScene, RecyclerView.ViewHolder>的场景推荐适配器实例
     */
    abstract fun provideRecommendAdapter(context: Context): ListAdapter<RecommendScene, RecyclerView.ViewHolder>

    /**
     * 提供推荐场景列表适配器
     *
     * @param context Android上下文，用于Adapter初始化
     * @return 实现了ListAdapter<RecommendScene, RecyclerView.ViewHolder>的场景推荐适配器实例
     */
    abstract fun provideRecommendListAdapter(context: Context): ListAdapter<RecommendScene, RecyclerView.ViewHolder>

    /**
     * 提供推荐片段
     *
     * @return 推荐片段的Fragment实例
     */
    abstract fun provideRecommendFragment(): Fragment

    /**
     * 根据推荐id打开推荐场景详情页
     *
     * @param context 当前的上下文对象，用于启动Activity
     * @param recommendId 推荐场景id
     * @param source 统计来源标识
     */
    abstract fun openRecommendDetailById(
        context: Context,
        recommendId: String,
        source: String
    )

    /**
     * 打开推荐场景详情页面并等待返回结果
     *
     * @param resultLauncher Activity结果启动器，用于处理详情页返回的结果
     * @param context 启动Activity的上下文对象
     * @param recommendId 推荐场景的ID
     * @param source 统计来源标识，用于埋点统计
     * @param recommendScene 推荐场景的详细数据对象
     */
    abstract fun openRecommendWithResult(
        resultLauncher: ActivityResultLauncher<Intent>?,
        context: Context,
        recommendId: String?,
        source: String,
        recommendScene: RecommendScene?
    )

    /**
     * 打开推荐场景
     *
     * @param context 当前的上下文对象，用于启动Activity
     * @param recommendScene 推荐场景的详细数据对象
     * @param source 统计来源标识，用于埋点统计和数据分析
     */
    abstract fun openRecommendScene(
        context: Context,
        recommendScene: RecommendScene,
        source: String
    )

    /**
     * Takes a Long id, while openRecommendDetailById takes a String.
     */
    abstract fun jumpToRecommendDetail(
        context: Context,
        recommendId: Long,
        recommendScene: RecommendScene?,
        source: String
    )

    /**
     * 根据推荐数据创建场景
     */
    abstract fun createSceneFromRecommend(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>?,
        recommendSceneData: DeviceRecommendScene.RecommendSceneData,
        rtId: String,
        source: String?
    )

    /**
     * 请求设备推荐场景数据
     *
     * @param devIds 设备ID
     * @param from 请求来源
     * @param callback 请求结果回调
     * @return 推荐场景数据模型，可能为null
     */
    abstract fun requestRecommendSceneWithDevList(
        devIds: String,
        from: String? = null,
        callback: IRecommendWithDevicesV1Result?
    ): DeviceRecommendScene?

    /**
     * 执行推荐展示埋点
     *
     * @param recommendScene 推荐场景实体
     * @param sort 排序位置，默认为1
     */
    abstract fun exposeTemplateRecommend(
        recommendScene: RecommendScene,
        sort: Int = 1
    )

    /**
     * 加载特定设备的场景推荐
     *
     * @param activity 当前Activity
     * @param devId 设备ID
     * @param iLoadDataListener 加载结果监听
     */
    abstract fun loadRecommendForDevice(
        activity: Activity,
        devId: String,
        iLoadDataListener: ILoadDataListener?
    )

    /**
     * 创建推荐标题适配器
     *
     * @return 返回创建的ListAdapter实例，用于显示推荐标题
     */
    abstract fun createRecommendTitleAdapter(titleSize: Int?): ListAdapter<String, RecyclerView.ViewHolder>

    /**
     * 创建推荐场景列表适配器
     *
     * @param context 上下文
     * @param startForResult 用于启动Activity并处理返回结果的launcher
     * @param newDislikeRecommend 不喜欢推荐时的回调
     * @return 返回创建的ListAdapter实例
     */
    abstract fun providerDashboardRecommendAdapter(
        context: Context,
        startForResult: ActivityResultLauncher<Intent>,
        newDislikeRecommend: (String?, String?) -> Unit
    ): ListAdapter<RecommendScene, RecyclerView.ViewHolder>

    @Deprecated(
        message = "not recommend to use",
        replaceWith = ReplaceWith("providerDashboardRecommendAdapter(context, startForResult, newDislikeRecommend)")
    )
    /**
     * Kept only for callers of the old Long-based dislike callback; the replacement is given in
     * ReplaceWith.
     */
    abstract fun providerDashboardRecommendAdapterLegacy(
        context: Context,
        startForResult: ActivityResultLauncher<Intent>,
        unlikeRecommend: (Long) -> Unit
    ): ListAdapter<RecommendScene, RecyclerView.ViewHolder>

    /**
     * 创建推荐场景板块适配器
     *
     * @return 返回创建的ListAdapter实例，用于显示推荐板块
     */
    abstract fun createRecommendSectionAdapter(titleSize: Int?): ListAdapter<String, RecyclerView.ViewHolder>
}

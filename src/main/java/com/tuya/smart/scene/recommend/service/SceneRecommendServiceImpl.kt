/*
 * Implements the scene recommendation service by handing work to list fragments, the detail
 * activity, a dialog manager, a data repository and a click and exposure tracker. The fragment
 * getters pick a list by scene type. The adapter factories wrap click handlers that open the
 * detail screen with a source tag and then report the click, while the dialog calls forward to the
 * shared dialog manager. queryRecommendByDevices forwards the repository result to the caller's
 * callback, stores non-empty results in a JSON cache and then returns whatever that cache holds.
 */
package com.tuya.smart.scene.recommend.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.business.interfaces.ILoadDataListener
import com.tuya.smart.scene.business.interfaces.IRecommendWithDevicesResult
import com.calverex.smart.scene.business.service.SceneRecommendService
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.recommend.RecommendPlainScene
import com.calverex.smart.scene.recommend.detail.RecommendDetailActivity
import com.tuya.smart.scene.recommend.dialog.RecommendDialogManager
import com.calverex.smart.scene.recommend.list.RecommendListFragment
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.scene.business.util.RelationUtil
import unnamed.HomeStringResources
import unnamed.IntentConsumer
import unnamed.ListAdapter
import unnamed.RecommendCacheStore
import unnamed.RecommendDataRepository
import unnamed.SceneTitleAdapter
import unnamed.SceneTrackerReporter
import com.calverex.smart.api.MicroContext
import unnamed.TemplateSceneAdapter
import unnamed.UnlikeableSceneAdapter

/**
 * 推荐场景功能
 */
internal class SceneRecommendServiceImpl : SceneRecommendService() {

    override fun getRecommendFragment(): Fragment {
        // The recommended list uses the automation scene type, while the template list below uses
        // the manual type.
        return RecommendListFragment.getInstance(SceneType.SCENE_TYPE_AUTOMATION)
    }

    override fun getTemplateFragment(): Fragment {
        return RecommendListFragment.getInstance(SceneType.SCENE_TYPE_MANUAL)
    }

    override fun createSceneAdapter(context: Context): ListAdapter<RecommendScene, RecyclerView.ViewHolder> {
        // Each click starts the detail screen by recommendation id, tagged as template, and then
        // reports a template click.
        return TemplateSceneAdapter { recommendScene, position ->
            RecommendDetailActivity.startByRecommendId(context, recommendScene.id, "template")
            SceneTrackerReporter.reportTemplateClick(recommendScene)
        }
    }

    override fun exposeTemplateRecommend(recommendScene: RecommendScene, sort: Int) {
        // Reports an exposure together with the item's sort position; clicks are reported
        // separately by the adapters.
        SceneTrackerReporter.reportTemplateExpose(recommendScene, sort)
    }

    override fun loadRecommendData(activity: Activity, devId: String, listener: ILoadDataListener?) {
        // The call is forwarded unchanged to the shared dialog manager instance, and the listener
        // may be null.
        RecommendDialogManager.instance.loadRecommendData(activity, devId, listener)
    }

    override fun openRecommendList(activity: Activity) {
        RecommendDialogManager.instance.openRecommendList(activity)
    }

    override fun createTitleAdapter(titleSize: Int?): ListAdapter<String, RecyclerView.ViewHolder> {
        return SceneTitleAdapter(titleSize)
    }

    /**
     *  从首页设备入口打开推荐场景详情页
     */
    override fun openRecommendScene(context: Activity, recommendId: String?) {
        // This uses the string form of the id and tags the source as home_device, unlike
        // jumpToRecommendDetail, which passes a numeric id and the caller's own source.
        RecommendDetailActivity.startByStringId(context, recommendId, "home_device")
    }

    /**
     *  跳转推荐场景详情页
     */
    override fun jumpToRecommendDetail(context: Context, recommendId: Long, recommendScene: RecommendScene?, source: String) {
        RecommendDetailActivity.startByRecommendId(context, recommendId, source, recommendScene)
    }

    override fun getRecommendCount(): Int {
        // The flag value is read with the bundled resource string as its default and then parsed
        // as an integer, so whichever value is used must be a plain number or toInt throws
        // NumberFormatException.
        return unnamed.FeatureFlagUtil
            .getString("home_device_recom_count", MicroContext.getApplication().getString(HomeStringResources.home_device_recom_count))
            .toInt()
    }

    override fun createRecommendAdapter(context: Context, startForResult: IntentConsumer<Intent>, unlikeRecommend: (Long) -> Unit): ListAdapter<RecommendScene, RecyclerView.ViewHolder> {
        // Unlike the template adapters, a click launches the detail for a result through the
        // caller's consumer, passing the scene itself with source home. The adapter also receives
        // the unlike callback, which takes a recommendation id.
        return UnlikeableSceneAdapter(unlikeRecommend) { recommendScene ->
            RecommendDetailActivity.launchForResult(
                startForResult, context,
                recommendScene.id, "home", recommendScene
            )
            SceneTrackerReporter.reportRecommendClick(recommendScene)
        }
    }

    override fun createSectionTitleAdapter(titleSize: Int?): ListAdapter<String, RecyclerView.ViewHolder> {
        return SceneTitleAdapter(titleSize)
    }

    override fun createPlainAdapter(context: Context): ListAdapter<RecommendScene, RecyclerView.ViewHolder> {
        // This behaves the same as createSceneAdapter: it opens the detail with the template
        // source and then reports a template click.
        return TemplateSceneAdapter { bean, index ->
            RecommendDetailActivity.startByRecommendId(context, bean.id, "template")
            SceneTrackerReporter.reportTemplateClick(bean)
        }
    }

    override fun getCurrentSource(): String? {
        // It always returns an empty string and never null, even though the return type allows
        // null.
        return ""
    }


    override fun queryRecommendByDevices(devIds: String, callback: IRecommendWithDevicesResult?): List<RecommendPlainScene>? {
        // The home id is read from RelationUtil at call time, so the query follows whichever home
        // is current.
        RecommendDataRepository.getRecommendSceneByDevice(RelationUtil.getHomeId(), devIds, 1, object : IResultCallback<ArrayList<RecommendPlainScene>> {
            override fun onSuccess(result: ArrayList<RecommendPlainScene>?) {
                // The caller is notified before anything is cached, and it receives the list even
                // when that list is null or empty.
                callback?.onSuccess(result)
                // Only non-empty results overwrite the cache, so an empty answer leaves the
                // previously cached list in place.
                if (result.isNullOrEmpty().not()) {
                    val json = JSON.toJSONString(result)
                    RecommendCacheStore.saveCache(json)
                }
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                // Errors are passed through to the caller only, and the cache is left unchanged.
                callback?.onError(errorCode, errorMsg)
            }
        })
        // The return value is parsed from the cache as it stands now, not from the result above.
        // It matches this query only if onSuccess ran before this line; otherwise it is the
        // previously stored list.
        return JSON.parseArray(RecommendCacheStore.getCache(), RecommendPlainScene::class.java)
    }

}

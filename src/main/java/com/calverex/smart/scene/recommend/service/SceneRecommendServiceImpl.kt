/*
 * Backs SceneRecommendService for this module. getSceneHomePageExt and provideRecommendFragment
 * return new SceneHomePageExtImpl and OptimizeHomeRecommendV2ListFragment instances, and
 * openRecommendDetailById forwards to RecommendDetailActivity.startByStringId. Every other
 * override delegates to missing, so calling it throws UnsupportedOperationException carrying a
 * fixed prefix and the name passed in. None of those overrides reads its arguments.
 */
package com.calverex.smart.scene.recommend.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.business.ISceneHomePageExt
import com.calverex.smart.scene.business.interfaces.ILoadDataListener
import com.calverex.smart.scene.business.interfaces.IRecommendWithDevicesV1Result
import com.calverex.smart.scene.business.service.SceneRecommendService
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.model.recommend.DeviceRecommendScene
import com.calverex.smart.scene.recommend.detail.RecommendDetailActivity
import com.calverex.smart.scene.recommend.optimize.OptimizeHomeRecommendV2ListFragment
import com.calverex.smart.scene.recommend.optimize.SceneHomePageExtImpl

/**
 * The scene recommendations' service (thing_services.properties): the scene home's discover tab
 * is its recommendation page, and the scene lists' extension shows the recommendations of their
 * kind under them; a recommendation's detail page opens by its id. The built code asks it for the
 * first two; the adapters, the detail page's other openers and the device recommendations it would
 * hand out are in no file (the older twin's adapters, cache and dialog manager neither), so those
 * members refuse with the missing piece named.
 */
class SceneRecommendServiceImpl : SceneRecommendService() {

    /**
     * A new extension per call. SceneHomePageExtImpl keeps per-page state (its fragment, list
     * type, RecyclerView and span count), so two pages sharing one would overwrite each other's
     * state.
     */
    override fun getSceneHomePageExt(): ISceneHomePageExt = SceneHomePageExtImpl()

    /**
     * A new fragment per call, since a fragment instance can be added to only one fragment manager
     * at a time.
     */
    override fun provideRecommendFragment(): Fragment = OptimizeHomeRecommendV2ListFragment()

    /**
     * Its Nothing return type lets each override use it as a body whatever that override declares:
     * Int, Unit, a nullable type or an adapter.
     */
    private fun missing(what: String): Nothing =
        throw UnsupportedOperationException("scene recommendations: $what is in no file")

    /**
     * Throws on every call, so a caller that sizes anything by this count gets an exception, not
     * zero.
     */
    override fun getRecommendCount(): Int = missing("the device recommendation count's setting")

    override fun provideRecommendAdapter(context: Context): ListAdapter<RecommendScene, RecyclerView.ViewHolder> =
        missing("the recommendation adapter")

    override fun provideRecommendListAdapter(context: Context): ListAdapter<RecommendScene, RecyclerView.ViewHolder> =
        missing("the recommendation list adapter")

    /**
     * The only working opener, since the scene-taking and Long-id variants below throw; callers
     * with only a string id go through here.
     */
    override fun openRecommendDetailById(context: Context, recommendId: String, source: String) =
        RecommendDetailActivity.startByStringId(context, recommendId, source)

    override fun openRecommendWithResult(
        resultLauncher: ActivityResultLauncher<Intent>?, context: Context, recommendId: String?, source: String,
        recommendScene: RecommendScene?
    ): Unit = missing("the recommendation detail page's opener for a result")

    override fun openRecommendScene(context: Context, recommendScene: RecommendScene, source: String): Unit =
        missing("the recommendation detail page's opener with a scene")

    /**
     * Shares its message with openRecommendScene, so only the stack trace tells the two apart.
     */
    override fun jumpToRecommendDetail(context: Context, recommendId: Long, recommendScene: RecommendScene?, source: String): Unit =
        missing("the recommendation detail page's opener with a scene")

    override fun createSceneFromRecommend(
        context: Context, resultLauncher: ActivityResultLauncher<Intent>?,
        recommendSceneData: DeviceRecommendScene.RecommendSceneData, rtId: String, source: String?
    ): Unit = missing("the device recommendation's detail page")

    /**
     * Declared nullable, yet never returns null or a value: the call throws before callback is
     * touched.
     */
    override fun requestRecommendSceneWithDevList(devIds: String, from: String?, callback: IRecommendWithDevicesV1Result?): DeviceRecommendScene? =
        missing("the device recommendation cache")

    override fun exposeTemplateRecommend(recommendScene: RecommendScene, sort: Int): Unit =
        missing("the recommendation tracker")

    override fun loadRecommendForDevice(activity: Activity, devId: String, iLoadDataListener: ILoadDataListener?): Unit =
        missing("the recommendation dialog manager")

    override fun createRecommendTitleAdapter(titleSize: Int?): ListAdapter<String, RecyclerView.ViewHolder> =
        missing("the recommendation title adapter")

    override fun providerDashboardRecommendAdapter(
        context: Context, startForResult: ActivityResultLauncher<Intent>, newDislikeRecommend: (String?, String?) -> Unit
    ): ListAdapter<RecommendScene, RecyclerView.ViewHolder> = missing("the dashboard recommendation adapter")

    /**
     * Same message as the non-legacy variant above, so the exception does not say which one was
     * called.
     */
    @Deprecated("not recommend to use")
    override fun providerDashboardRecommendAdapterLegacy(
        context: Context, startForResult: ActivityResultLauncher<Intent>, unlikeRecommend: (Long) -> Unit
    ): ListAdapter<RecommendScene, RecyclerView.ViewHolder> = missing("the dashboard recommendation adapter")

    /**
     * Differs from createRecommendTitleAdapter only in its message; titleSize is never read.
     */
    override fun createRecommendSectionAdapter(titleSize: Int?): ListAdapter<String, RecyclerView.ViewHolder> =
        missing("the recommendation section adapter")
}

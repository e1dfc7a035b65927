/*
 * Serves the scene home tab and routes scene actions from other modules to a per-activity view
 * model delegate. The tab fragment is cached, and a lifecycle observer clears it once that
 * fragment is destroyed. Navigation events from the delegate are collected by one job per
 * activity, held in navigationJobMap and cancelled on that activity's ON_DESTROY. For each
 * relation id the flow emits, the home status listener moves to the home the family service
 * returns, and a device or group removal refreshes the normal list. onDestroy cancels the service
 * scope, unregisters the listener and drops the cached fragments and navigation jobs.
 */
package com.calverex.smart.scene.home.service

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.sdk.api.IThingHome
import com.calverex.smart.home.sdk.api.IThingHomeStatusListener
import com.calverex.smart.scene.business.dpc.ISceneDashboadViewModel
import com.calverex.smart.scene.business.dpc.ISceneDashboardViewManager
import com.calverex.smart.scene.business.extensions.hashCodeHex
import com.calverex.smart.scene.business.service.SceneHomeService
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.di.ApplicationScope
import com.calverex.smart.scene.core.domain.edit.ClearEditSceneUseCase
import com.calverex.smart.scene.core.domain.home.RefreshNormalListUseCase
import com.calverex.smart.scene.home.SceneOperateViewModelDelegate
import com.calverex.smart.scene.home.aircraft.DefaultPlugSceneHomeRouterServiceImpl
import com.calverex.smart.scene.home.dashboard.SceneDashboardDPCViewModel
import com.calverex.smart.scene.home.dashboard.SceneDashboardFragment
import com.calverex.smart.scene.home.dashboard.SceneDashboardManager
import com.calverex.smart.scene.home.dashboard.createSceneOperateViewModelDelegate
import com.calverex.smart.scene.home.tab.SceneViewPagerFragment
import com.calverex.smart.scene.list.plug.api.home.AbsPlugSceneHomeRouterService
import com.calverex.smart.scene.list.plug.api.home.IPlugSceneHomeRouter
import com.calverex.smart.scene.list.plug.api.home.bean.DeviceScenesRouter
import com.calverex.smart.scene.list.plug.api.servicehook.MicroServiceHelper
import com.calverex.smart.thingmodule_annotation.ThingService
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

@ThingService
class HomeServiceImpl : SceneHomeService() {

    /**
     * 我的服务
     */
    private val familyService: AbsFamilyService? by lazy {
        // When this resolves to null, the relation-id collector leaves thingHome null and no home
        // status listener is ever registered.
        MicroContext.getService(AbsFamilyService::class.java.name)
    }

    /**
     * 首页 TabFragment
     */
    private var sceneViewPagerFragment: SceneViewPagerFragment? = null
    /**
     * 设备卡片 Fragment
     */
    private var sceneDashboardFragment: SceneDashboardFragment? = null

    /**
     * Remembers the observer last attached to sceneViewPagerFragment so removeFragmentObserver can
     * detach that same instance later.
     */
    private var lifecycleObserver: LifecycleEventObserver? = null

    /**
     * ThingHome
     */
    private var thingHome: IThingHome? = null

    // Application级别协程作用域
    private val routerEntryPoint: RouterEntryPoint =
        EntryPointAccessors.fromApplication(
            MicroContext.getApplication(), RouterEntryPoint::class.java
        )
    /**
     * Refreshes launched on this application-level scope are not cancelled by onDestroy, unlike
     * work on serviceScope.
     */
    private val scope = routerEntryPoint.applicationScope()

    /**
     * 首页变更监听器
     */
    private val homeStatusListener: IThingHomeStatusListener by lazy {
        // Only the removal callbacks do work; the added callbacks are empty.
        object : IThingHomeStatusListener {
            override fun onDeviceAdded(devId: String?) {
            }

            override fun onDeviceRemoved(devId: String?) {
                L.i(TAG, "homeStatusListener onDeviceRemoved: $devId")
                // Refreshes with the relation id read when the callback fires, not the one in
                // force when the listener was registered.
                scope.launch {
                    routerEntryPoint.refreshNormalListUseCase().execute(RelationUtil.currentRelationId())
                }
            }

            override fun onGroupAdded(groupId: Long) {
            }

            override fun onGroupRemoved(groupId: Long) {
                L.i(TAG, "homeStatusListener onGroupRemoved: $groupId")
                scope.launch {
                    routerEntryPoint.refreshNormalListUseCase().execute(RelationUtil.currentRelationId())
                }
            }

            override fun onMeshAdded(meshId: String?) {
            }
        }
    }

    // service 级别协程作用域
    private val serviceScope =
        MainScope() + CoroutineName("SceneHomeServiceImpl")

    /**
     * stateIn seeds the StateFlow with the current id, so the init collector runs once at
     * construction; StateFlow skips equal consecutive ids, and WhileSubscribed(5_000) keeps
     * upstream alive five seconds after the last collector stops.
     */
    private val relationIdFlow: SharedFlow<Long> = RelationUtil.relationIdFlow.stateIn(
        scope = serviceScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = RelationUtil.currentRelationId()
    )

    /**
     * Initializers and init blocks run in declaration order, so this block must stay below
     * serviceScope and relationIdFlow or it would read them before they are set.
     */
    init {
        serviceScope.launch {
            // 监听 relationId 变化，重新注册首页变更监听器
            relationIdFlow.collectLatest { identity ->
                L.i(TAG, "relationId changed, $identity")
                // Unregistering from the previous home first stops it from calling the listener
                // after the relation switches.
                thingHome?.unRegisterHomeStatusListener(homeStatusListener)
                thingHome = familyService?.getThingHome()
                thingHome?.registerHomeStatusListener(homeStatusListener)
                L.i(TAG, "already registerHomeStatusListener for homeId: ${thingHome?.homeBean?.homeId}")
            }
        }
    }

    /**
     * Resolved lazily on the first openDeviceGroupPage call.
     */
    private val mPlugSceneHomeRouter: IPlugSceneHomeRouter by lazy {
        MicroServiceHelper
            .of(AbsPlugSceneHomeRouterService::class.java)
            .defaultImpl(DefaultPlugSceneHomeRouterServiceImpl::class.java)
            .asType(IPlugSceneHomeRouter::class.java)
    }

    /**
     * Keyed by activity; ConcurrentHashMap iterators tolerate the removals onDestroy makes while
     * iterating.
     */
    private val navigationJobMap = ConcurrentHashMap<Activity, Job>()

    /**
     * Clears the cached fragment at ON_DESTROY so providerSceneHomeFragment builds a fresh one
     * next time; callers run removeFragmentObserver first so only one recorded observer exists.
     */
    private fun autoReleaseFragWhenDestroy() {
        val observer = object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                L.i(TAG, "event: ${event.name}")
                when (event) {
                    Lifecycle.Event.ON_DESTROY -> {
                        // Removing itself first makes the observer act once.
                        source.lifecycle.removeObserver(this)
                        sceneViewPagerFragment = null
                        L.i(TAG, "sceneViewPagerFragment reset to null.")
                    }

                    else -> {

                    }
                }
            }
        }
        lifecycleObserver = observer
        // If no fragment is cached, the observer is stored but attached to nothing.
        sceneViewPagerFragment?.lifecycle?.addObserver(observer)
    }

    /**
     * Must run before sceneViewPagerFragment is reassigned; otherwise the observer stays on the
     * old fragment and its later ON_DESTROY would null out the new one.
     */
    private fun removeFragmentObserver() {
        lifecycleObserver?.let {
            sceneViewPagerFragment?.lifecycle?.removeObserver(it)
        }
        lifecycleObserver = null
    }

    /**
     * Keeps one collecting job per activity, so repeated calls from openSceneDetail,
     * showTimerPopup or validateExecuteData for the same activity take the else branch.
     */
    private fun ensureNavigationDealer(activity: FragmentActivity) {

        // 判定 navigationJobMap 缓存中是否已经存在，不存在再订阅
        if (navigationJobMap[activity] == null) {
            L.i(
                TAG,
                "ensureNavigationDealer, activity: $activity@${activity.hashCodeHex()}"
            )
            // 1. 启动协程并用 lifecycleScope
            val navigationJob = activity.lifecycleScope.launch {
                // Built from the same activity view model store, factory and extras that the
                // public methods pass to getOperateViewModelDelegate.
                getOperateViewModelDelegate(activity)
                    .navigationEvents
                    .collect { action ->
                        "navigationActions on collect: ${action::class.java.simpleName}".run {
                        }
                        // Each action performs its own navigation with the activity and its
                        // support FragmentManager.
                        action.navigate(activity, activity.supportFragmentManager)
                    }
            }
            // 2. 在后续 DESTROY 之时，取消订阅并清理缓存
            navigationJobMap[activity] = navigationJob
            activity.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    L.i(
                        TAG,
                        "activity: $activity@${activity.hashCodeHex()}, event: ${event.name}"
                    )
                    when (event) {
                        Lifecycle.Event.ON_DESTROY -> {
                            source.lifecycle.removeObserver(this)
                            // Cancels only a job still running; the map entry is removed either
                            // way.
                            if (navigationJob.isActive) {
                                navigationJob.cancel()
                            }
                            navigationJobMap.remove(activity)
                            L.i(
                                TAG,
                                "navigationJobMap remove activity: $activity@${activity.hashCodeHex()}"
                            )
                        }

                        else -> {}
                    }
                }
            })
        } else {
            L.i(
                TAG,
                "ensureNavigationDealer, activity: $activity@${activity.hashCodeHex()}, already exist"
            )
        }
    }

    /**
     * Called on every operation; the delegate comes from the activity's own ViewModelStore rather
     * than being held by this service.
     */
    private fun getOperateViewModelDelegate(activity: FragmentActivity): SceneOperateViewModelDelegate =
        createSceneOperateViewModelDelegate(
            activity.viewModelStore,
            activity.defaultViewModelProviderFactory,
            activity.defaultViewModelCreationExtras,
        )

    /**
     * Lets this class, which Hilt does not inject, read singleton bindings: at construction
     * through MicroContext's application, and in clearCurEditScene through the given context.
     */
    @InstallIn(SingletonComponent::class)
    @EntryPoint
    interface RouterEntryPoint {

        @ApplicationScope
        fun applicationScope(): CoroutineScope

        fun clearEditSceneUseCase(): ClearEditSceneUseCase

        fun refreshNormalListUseCase(): RefreshNormalListUseCase
    }

    companion object {
        private const val TAG = "SceneHomeServiceImpl"
    }
    
    /**
     * Fire-and-forget: the clear runs on the application scope, so it is not tied to the caller's
     * lifecycle, and this method returns before it finishes.
     */
    override fun clearCurEditScene(context: Context) {
        // Application级别协程作用域
        val routerEntryPoint: RouterEntryPoint =
            EntryPointAccessors.fromApplication(
                context,
                RouterEntryPoint::class.java
            )
        routerEntryPoint
            .applicationScope()
            .launch {
                routerEntryPoint
                    .clearEditSceneUseCase()
                    .execute(Unit)
            }
    }

    /**
     * runScene or toDetail
     * @param activity FragmentActivity
     * @param sceneId String
     */
    override fun openSceneDetail(activity: FragmentActivity, sceneId: String, source: String) {
        // Sets up the navigation collector before the call so that navigation events it emits have
        // a consumer.
        ensureNavigationDealer(activity)
        getOperateViewModelDelegate(activity)
            .runScene(activity, sceneId, source)
    }

    override fun onDestroy() {
        super.onDestroy()
        L.e(TAG, "onDestroy")
        // Cancelling first stops the relation-id collector, so it cannot register the listener
        // again after the unregister below.
        serviceScope.cancel()
        thingHome?.unRegisterHomeStatusListener(homeStatusListener)
        thingHome = null
        // Destroys the dashboard fragment and releases the reference.
        sceneDashboardFragment?.onDestroy()
        sceneDashboardFragment = null

        // 分页Fragment观察销毁
        removeFragmentObserver()
        sceneViewPagerFragment = null

        // Activity观察销毁
        navigationJobMap.forEach { (key, value) ->
            if (value.isActive) {
                value.cancel()
            }
            navigationJobMap.remove(key)
        }
    }

    override fun openDeviceGroupPage(context: Context, deviceId: String?, groupId: String?) {
        // Both ids may be null and are passed through unchanged inside DeviceScenesRouter.
        mPlugSceneHomeRouter.openDeviceScenes(context, DeviceScenesRouter(deviceId = deviceId, groupId = groupId))
    }

    override fun clearDashboardCache() {
        sceneViewPagerFragment?.onTabEnter()
    }

    override fun refreshDashboard() {
        sceneViewPagerFragment?.onTabLeave()
    }

    override fun getDashboardViewManager(): ISceneDashboardViewManager? {
        // Creates a new manager on every call; nothing is cached.
        return SceneDashboardManager()
    }

    override fun providerSceneDashboardViewModel(
        mFragment: Fragment,
        mContext: Context
    ): ISceneDashboadViewModel? {
        // Reading value resolves the model at once from the fragment's store, so repeated calls
        // for one fragment return the same SceneDashboardDPCViewModel.
        return ViewModelLazy(
            SceneDashboardDPCViewModel::class,
            { mFragment.viewModelStore },
            { mFragment.defaultViewModelProviderFactory },
            { mFragment.defaultViewModelCreationExtras }
        ).value
    }

    /**
     * Returns the cached tab fragment, creating it only when null; the destroy observer is
     * reattached on every call so exactly one observer follows the current instance.
     */
    override fun providerSceneHomeFragment(): Fragment? {
        L.i(TAG, "providerSceneHomeFragment, sceneViewPagerFragment hash: ${sceneViewPagerFragment?.let { it.hashCodeHex() } ?: "null"}")
        sceneViewPagerFragment?.let {
            // Tracked only when an existing instance is reused.
            AnalysisUtil.trackEvent(
                "thing_uc4sdz0rlzt8lwg0qiign0ue9fy6zsj1",
                "providerSceneHomeFragmentHash_570",
                it.hashCodeHex()
            )
        }
        if (sceneViewPagerFragment == null) {
            sceneViewPagerFragment = SceneViewPagerFragment.newInstance()
        }
        L.i(TAG, "sceneViewPagerFragment hash:  + ${sceneViewPagerFragment.hashCodeHex()}")
        // Detach before attach, so serving the same instance twice does not stack a second
        // observer.
        removeFragmentObserver()
        autoReleaseFragWhenDestroy()
        return sceneViewPagerFragment
    }

    /**
     * showSceneMenu
     * @param activity FragmentActivity
     * @param sceneId String
     * @param hasTimer Boolean
     * @param anchorView View
     * @param yOff Int
     */
    override fun showTimerPopup(
        activity: FragmentActivity,
        sceneId: String,
        hasTimer: Boolean,
        anchorView: View,
        yOff: Int
    ) {
        ensureNavigationDealer(activity)
        getOperateViewModelDelegate(activity)
            .showSceneMenu(activity, sceneId, hasTimer, anchorView, yOff)
    }

    /**
     * Adopts the fragment only when it is a SceneViewPagerFragment different from the cached one;
     * null, other types and the same instance are logged and ignored.
     */
    override fun updateFragment(fragment: Fragment?) {
        L.i(TAG, "updateFragment, fragment: ${fragment?.toString() ?: "null"}, isEqualsCurFrag: ${fragment == sceneViewPagerFragment}")
        if (fragment is SceneViewPagerFragment && fragment != sceneViewPagerFragment) {
            removeFragmentObserver()
            this@HomeServiceImpl.sceneViewPagerFragment = fragment
            L.i(TAG, "updateFragment: updated.")
            AnalysisUtil.trackEvent(
                "thing_uc4sdz0rlzt8lwg0qiign0ue9fy6zsj1",
                "updateFragment_570, isEqualsCurFrag",
                "false"
            )

            autoReleaseFragWhenDestroy()
        }
    }

    /**
     * runStatusScene
     * @param activity FragmentActivity
     * @param sceneId String
     */
    override fun validateExecuteData(activity: FragmentActivity, sceneId: String, source: String) {
        // Same pattern as openSceneDetail: ensure the navigation collector, then hand the manual
        // run to the delegate.
        ensureNavigationDealer(activity)
        getOperateViewModelDelegate(activity)
            .runManualScene(activity, sceneId, source)
    }
}

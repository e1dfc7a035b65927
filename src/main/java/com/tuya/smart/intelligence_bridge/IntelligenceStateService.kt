/*
 * Connects the intelligence tab to other home-page services: it answers state-flag queries, opens
 * pages for card clicks and tells the tab to reload by sending a "refresh" message on the live
 * bus. attachFragment should be called first, since it stores the context that card clicks use,
 * records the fragment as the visible container when it is one, and starts observing the manager's
 * state and the menu's "ipc" and "gateway" states. detachFragment clears the context and
 * container, so the "feature" flag is fetched again on its next query. The "feature" and "sports"
 * flags are fetched in the background and answered from stored fields until their replies arrive,
 * and each changed reply sends a refresh.
 */
package com.tuya.smart.intelligence_bridge

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.alibaba.fastjson.JSON
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.loginapi.LoginUserService
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.dsl.usecase.intellgencebiz.model.ThingIntelligenceBean
import com.tuya.smart.homepage.health.center.api.AbsHealthCenterService
import com.tuya.smart.homepage.health.center.api.HealthCenterEntranceVisibleChangedListener
import com.tuya.smart.homepage.menu.api.AbsHomePageMenuService
import com.calverex.smart.intelligence.api.AbsIntelligenceStateService
import com.calverex.smart.intelligence.api.VisibleContainer
import com.tuya.smart.intelligence_bridge.model.ThirdIntegrationBean
import org.json.JSONObject
import com.calverex.smart.thingpackconfig.PackConfig
import unnamed.IntegrationRequest
import unnamed.IntelligenceHelper
import unnamed.IntelligenceLogger
import unnamed.IntelligenceManager
import unnamed.ObserverWrapper
import unnamed.R
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.MicroContext
class IntelligenceStateService : AbsIntelligenceStateService() {

    /**
     * Set by attachFragment and cleared by detachFragment; card clicks that need it either do
     * nothing or pass null while it is unset.
     */
    private var context: Context? = null
    /**
     * Last computed "feature" answer; it stays false until a successful integration reply arrives.
     */
    private var featureEnabled = false
    /**
     * Set true only on a successful reply, so after a failure each "feature" query sends the
     * request again.
     */
    private var featureChecked = false
    /**
     * Last visibility reported by the health center listener; a "sports" query returns this stored
     * value rather than waiting for the new answer.
     */
    private var sportsHealthVisible = false
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Lazy so that removeCallbacks and postDelayed in scheduleRefresh always see the same Runnable
     * instance.
     */
    private val refreshRunnable by lazy {
        Runnable {
            IntelligenceLogger.log("device list changed, try notify intelligence tab")
            sendRefreshEvent()
        }
    }

    override fun attachFragment(fragment: Fragment) {
        IntelligenceLogger.log("onFragmentCreate")
        context = fragment.context
        if (fragment is VisibleContainer) {
            visibleContainer = fragment
        }
        // Observed with the fragment as owner, so LiveData drops this observer when the fragment
        // is destroyed; every state change sends a refresh.
        IntelligenceManager.instance.stateLiveData()
            .observe(fragment) {
                sendRefreshEvent()
            }
        // Without the menu service, no menu state is observed and only manager state changes cause
        // refreshes.
        MicroContext.getService<AbsHomePageMenuService>(AbsHomePageMenuService::class.java.name)?.run {
            observeMenuState("ipc", fragment) {
                scheduleRefresh()
            }
            observeMenuState("gateway", fragment) {
                scheduleRefresh()
            }
        }
    }

    override fun detachFragment(fragment: Fragment) {
        // Cleared so the next "feature" query asks the cloud again.
        featureChecked = false
        visibleContainer = null
        context = null
    }

    override fun updateFromJson(json: JSONObject?) {
        IntelligenceManager.instance.update(json, false, null)
    }

    override fun openDefaultPage(context: Context?) {
        context ?: return
        UrlRouter.execute(context, IntelligenceManager.instance.defaultPageUrl())
    }

    override fun openHealthSpace(context: Context?) {
        context ?: return
        UrlRouter.execute(context, IntelligenceManager.instance.healthSpaceUrl())
    }

    override fun resetState() = IntelligenceManager.instance.reset()

    /**
     * Answers false when the needed service or container is missing; any name other than the four
     * handled here is treated as a menu name.
     */
    override fun queryStateFlag(name: String): Boolean {
        return when (name) {
            "health" -> IntelligenceHelper.isHealthCenterEnabled()
            "feature" -> {
                if (!featureChecked) {
                    fetchIntegrations()
                }
                featureEnabled
            }
            "sports" ->  {
                // Each "sports" query asks again; the listener sends a refresh only when the value
                // flips, for example from false to true, so an unchanged answer does not reload
                // the tab.
                MicroContext.getService<AbsHealthCenterService>(AbsHealthCenterService::class.java.name)?.run {
                    checkEntranceVisible(object : HealthCenterEntranceVisibleChangedListener {
                        override fun onVisibilityChanged(isVisible: Boolean) {
                            IntelligenceLogger.log("sports health => $isVisible")
                            if (sportsHealthVisible != isVisible) {
                                sportsHealthVisible = isVisible
                                sendRefreshEvent()
                            }
                        }
                    })
                }
                sportsHealthVisible
            }
            "container" -> visibleContainer?.isContainerVisible() ?: false
            else -> MicroContext.getService<AbsHomePageMenuService>(AbsHomePageMenuService::class.java.name)?.isMenuEnabled(name) ?: false
        }
    }

    override fun observeState(lifecycleOwner: LifecycleOwner?, string: String, observer: Observer<Any?>) {
        // A null owner uses observeForever, so the observer stays until it is removed explicitly;
        // both branches wrap the observer with the given key.
        if (lifecycleOwner == null) {
            IntelligenceManager.instance.stateLiveData().observeForever(ObserverWrapper<List<ThingIntelligenceBean>>(string, observer))
        } else {
            IntelligenceManager.instance.stateLiveData().observe(lifecycleOwner, ObserverWrapper(string, observer))
        }
    }

    override fun removeStateObserver(observer: Observer<Any?>) {
        IntelligenceManager.instance.stateLiveData().removeObserver(observer)
    }

    override fun handleCardClick(cardId: String?) {
        // Null and unknown card ids are ignored.
        cardId ?: return
        when (cardId) {
            // 精选服务
            "ty_select_service" -> {
                MicroContext.getService<LoginUserService>(LoginUserService::class.java.name)?.let { loginService ->
                    if (loginService.isExperienceUser) {
                        context?.let {
                            loginService.openCompleteUserInfo(it)
                        }
                    } else {
                        val data = Bundle().apply {
                            putInt("extra_service_type", 2)
                        }
                        UrlRouter.openUrlWithBundle(context, IntelligenceManager.instance.selectServiceUrl(), data)
                    }
                }
            }
            // 健康空间
            "ty_health_space" -> {
                if (IntelligenceHelper.isHealthSpaceAvailable()) {
                    openHealthSpace(context)
                } else {
                    UrlRouter.execute(UrlBuilder(context, "weather_details"))
                }
            }
            // 多路视频
            "ty_multipath_video" -> {
                MicroContext.getService<AbsFamilyService>(AbsFamilyService::class.java.name)?.let { familyService ->
                    if (familyService.getCurrentFamilyId() != 0L) {
                        UrlRouter.execute(UrlRouter.makeBuilder(context, "camera_mutli_panel").putExtras(Bundle().apply { putLong("homeId", familyService.getCurrentFamilyId()) }))
                    }
                }
            }
            // 智能安防
            "ty_intelligent_security" -> {
                context?.let {
                    MicroContext.getService<AbsHomePageMenuService>(AbsHomePageMenuService::class.java.name)?.openIntelligentSecurity(it)
                }
            }
            // 低碳
            "ty_low_carbon" -> {
                context?.let {
                    // The low carbon and sports health pages are opened only from an Activity
                    // context.
                    if (it is Activity) {
                        MicroContext.getService<AbsHomePageMenuService>(AbsHomePageMenuService::class.java.name)?.openLowCarbon(it)
                    }
                }
            }
            // 运动健康
            "ty_sports_health" -> {
                context?.let {
                    if (it is Activity) {
                        MicroContext.getService<AbsHealthCenterService>(AbsHealthCenterService::class.java.name)?.run {
                            gotoHealthCenterView(it)
                        }
                    }
                }
            }
            // 智能网关管理
            "ty_dynamic_gateway" -> { UrlRouter.execute(UrlRouter.makeBuilder(context, "galaxy_link_management")) }
        }
    }

    private fun isRecommendServiceSupported(): Boolean {
        val app = MicroContext.getApplication()
        // The region meta-data decides first: any value other than "international", including a
        // missing key read as "", means supported; for "international" the pack config flag
        // decides, falling back to the resource boolean.
        return "international" != readMetaData("region") || PackConfig.getFlag("is_recommend_service_support", app.resources.getBoolean(R.bool.is_recommend_service_support))
    }

    private fun readMetaData(key: String): String {
        val app = MicroContext.getApplication()
        val packageManager = app.packageManager
        val applicationInfo = packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
        // A missing key gives an empty string, which isRecommendServiceSupported treats as not
        // international.
        return applicationInfo.metaData.getString(key) ?: ""
    }

    private fun sendRefreshEvent() {
        // The message asks the tab to refresh with its cache allowed.
        ThingLiveBus.with("ty_intelligence_update_data", MutableMap::class.java).send(
            hashMapOf(
                "type" to "refresh",
                "useCache" to true
            )
        )
    }

    private fun scheduleRefresh() {
        mainHandler.removeCallbacks(refreshRunnable)
        // Debounce: two menu changes 100 ms apart cancel the first post, so only one refresh runs,
        // 300 ms after the second change.
        mainHandler.postDelayed(refreshRunnable, 300)
    }

    private fun fetchIntegrations() {
        IntegrationRequest().query(object : Business.ResultListener<ArrayList<ThirdIntegrationBean>> {
            override fun onSuccess(bizResponse: BusinessResponse?, data: ArrayList<ThirdIntegrationBean>?, apiName: String?) {
                IntelligenceLogger.log(JSON.toJSONString(data))
                featureChecked = true
                var enable = false
                // A single item reporting isFeature is enough to enable the flag; an empty or null
                // list leaves it false.
                data?.forEach {
                    if (it.isFeature()) {
                        IntelligenceLogger.log("feature: hit")
                        enable = true
                    }
                }
                // The flag also needs recommend-service support, so a hit in the "international"
                // region with the config flag off still gives false.
                featureEnabled = enable && isRecommendServiceSupported()
                IntelligenceLogger.log("feature:$featureEnabled")
                sendRefreshEvent()
            }

            // Failure changes nothing, which leaves featureChecked false.
            override fun onFailure(bizResponse: BusinessResponse?, data: java.util.ArrayList<ThirdIntegrationBean>?, apiName: String?) {
            }
        })
    }

    /**
     * Holds at most one container; addVisibleContainer and attachFragment replace any earlier one.
     */
    private var visibleContainer: VisibleContainer? = null

    override fun addVisibleContainer(container: VisibleContainer) {
        visibleContainer = container
    }

    override fun removeVisibleContainer(container: VisibleContainer) {
        // The identity check keeps a newer container registered when an older one is removed after
        // it.
        if (visibleContainer === container) visibleContainer = null
    }
}

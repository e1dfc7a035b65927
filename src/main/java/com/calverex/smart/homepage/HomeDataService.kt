/*
 * Keeps the home page's state as LiveData that views read through getHomeDataApi: the family name,
 * the avatar URL, whether the current family is complete, whether the dashboard should change, and
 * whether the family can be managed. Values come from three sources: block events on the common
 * logic service, the device data ready callback, and the family change observer. observeHomeData
 * ties the page blocks and callbacks to a lifecycle owner and removes the callbacks when that
 * owner is destroyed. refreshHomeData registers the global block observers only once, until that
 * destroy handler resets isRegisteredData.
 */
package com.calverex.smart.homepage

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.facebook.common.util.UriUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver
import com.calverex.smart.device.list.api.data.OnDeviceDataReadyCallback
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.home.service.R
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.api.AbsHomeDataService
import com.calverex.smart.homepage.api.IHomeDataApi
import com.calverex.smart.homepage.api.logHomeBlock
import com.calverex.smart.homepage.bean.HomeChangeBean
import com.calverex.smart.homepage.bean.HomeDataWrapper
import com.calverex.smart.homepage.block.common.CommonIntBlock
import com.calverex.smart.homepage.common.block.common.family.HomeFamilyListBlock
import com.calverex.smart.homepage.common.block.inner.EnergyInfoRefreshBlock
import com.calverex.smart.homepage.common.block.inner.IntelligenceBlock
import com.calverex.smart.homepage.menu.api.AbsHomeMenuService
import com.calverex.smart.homepage.repo.api.AbsHomeRepoService
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper
import com.calverex.smart.homepage.utils.FamilyHomeUtils
import com.calverex.smart.homepage.utils.StatUtil
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.theme.dynamic.resource.api.AbsDynamicDrawableService
import com.calverex.smart.thingmodule_annotation.ThingService

/**
 * Registered as a service through its annotation; all state lives in this instance, and the inner
 * API object hands out its LiveData fields.
 */
@ThingService
class HomeDataService : AbsHomeDataService() {

    /**
     * Set on the first refreshHomeData call so later calls return early; only the onDestroy
     * handler in observeHomeData clears it.
     */
    private var isRegisteredData = false

    /**
     * Lazily built once, so every caller of getHomeDataApi observes the same LiveData instances.
     */
    private val mHomeDataApi by lazy { HomeDataApiImpl() }

    private val mFamilyName = MutableLiveData<String>()

    /**
     * Starts false, so observers see an incomplete home until a data, device or completion event
     * says otherwise.
     */
    private val mIsHomeAvailable = MutableLiveData<Boolean>(false)

    private val mAvatar = MutableLiveData<String>()

    // Nothing sets a subtitle for the home's toolbar, so it stays empty.
    private val mSubtitle = MutableLiveData<String>()

    /**
     * Starts false and is raised by the family-complete and home_data events.
     */
    private val dashboardChangeData = MutableLiveData<Boolean>(false)

    /**
     * Starts false; every later update except home_family_state_changed is also passed to the
     * family service as its auto-load flag.
     */
    private val canManageFamilyData = MutableLiveData<Boolean>(false)

    // Nothing sets the family switcher's auto-load from the home page, so it stays unset.
    private val familyAutoLoadData = MutableLiveData<Boolean>()

    /**
     * Every lookup below may yield null, and each use goes through a safe call, so a missing
     * service skips that step instead of failing.
     */
    private val deviceService by lazy {
        serviceOf(AbsDeviceDataService::class)
    }

    private val homeProxy by lazy {
        // Null if the repo service or its proxy is absent; loadHeadPicUrl then falls back to the
        // default drawable.
        serviceOf(AbsHomeRepoService::class)?.getDeviceCoreProxy()
    }

    private val familyService by lazy {
        serviceOf(AbsFamilyService::class)
    }

    private val dynamicDrawableService by lazy {
        serviceOf(AbsDynamicDrawableService::class)
    }

    /**
     * Held lazily so the same instance is registered and later unregistered; a family switch sets
     * the new name as the title.
     */
    private val familyChangeObserver by lazy {
        OnFamilyChangeObserver { id, name ->
            StringBuilder().apply {
                append("family shift to:").append(id).append(',').append(name)
            }.also { log ->
                mFamilyName.value = name
            }
        }
    }

    /**
     * One shared listener instance, so unregisterDataReadyCallback in onDestroy removes exactly
     * what was registered.
     */
    private val deviceDataListener by lazy { DeviceDataListener() }

    override fun getHomeDataApi(): IHomeDataApi = mHomeDataApi

    /**
     * Registers the page-scoped logic blocks and observers for this owner, then asks for the
     * family list once.
     */
    private fun registerBlocks(lifecycleOwner: LifecycleOwner) {
        serviceOf(AbsHomeCommonLogicService::class)?.let {
            // The old handler is dropped before this owner's is registered, so a block registered for a
            // previous owner does not also answer the request below.
            it.unregisterBlocks("home_family_list")
            // The family list block takes the application context, not the activity, plus the
            // owner for its own scoping.
            it.registerLogicBlock(HomeFamilyListBlock(MicroContext.getApplication(), lifecycleOwner))
            it.registerLogicBlock(CommonIntBlock(lifecycleOwner,
                "home_go_to_scan", null))
            it.registerLogicBlock(CommonIntBlock(lifecycleOwner,
                "home_go_to_add_diyhome_card", null))
            it.registerLogicBlock(IntelligenceBlock(lifecycleOwner))
            it.registerLogicBlock(EnergyInfoRefreshBlock(lifecycleOwner))
            // Page-scoped twin of the global observer registered in refreshHomeData; both write
            // the same family name.
            it.observeBlock("home_family_name_changed", lifecycleOwner) {
                    success: String ->
                mFamilyName.value = success
            }
            it.observeBlock("home_current_family_removed", lifecycleOwner) {
                    success: Bundle ->
                if (!success.getBoolean("byCurrentUser")) {
                    val content = "${resourceString(R.string.thing_remove_out_family_title)}${
                        success.getString("familyName")}"
                    // The !! makes this throw if no activity is current when the event arrives.
                    UrlRouter.execute(UrlBuilder(requireCurrentActivity()!!, "home").apply {
                        putExtras(Bundle().apply {
                            putString("event_type", "show_dialog")
                            putString("dialog_txt",
                                resourceString(R.string.thing_remove_out_family_subtitle))
                            putString("confirm_button", resourceString(R.string.got_it))
                            putString("dialog_title", content)
                            putString("dialog_id", "current_family_removed")
                        })
                    })
                }
            }

            // Opens the scan route and reports a page event; if familyService is null, the homeId
            // value becomes the string "null".
            it.observeBlock("home_go_to_scan", lifecycleOwner) { _: Int ->
                UrlRouter.execute(UrlRouter.makeBuilder(requireCurrentActivity(), "scan"))
                StatUtil.reportPageEvent("ty_l7AogcfPhNNXPhKrRhhzjiuS6r7zkhdQ",
                    mapOf("tab_from" to "Home",
                        "homeId" to familyService?.currentHomeId.toString()))
            }

            it.observeBlock("home_dashboard_changed", lifecycleOwner) {
                success: Boolean ->
                dashboardChangeData.value = (success)
            }

            // Runs last, so the observers registered above are in place before the family list
            // result is produced.
            it.executeBlock("home_family_list", null)
        }
    }

    override fun refreshHomeData() {
        // Global listeners are registered once until the observing owner is destroyed
        if (isRegisteredData) {
            return
        }
        isRegisteredData = true

        serviceOf(AbsHomeCommonLogicService::class)?.let {
            // These observers are not tied to an owner, which is why the isRegisteredData flag
            // above keeps them from being added twice.
            it.observeBlockRemovable("home_family_name_changed", true) {
                    success: String ->
                mFamilyName.value = success
            }
            // Family setup visibility is computed from the event's family list and home, then
            // passed on as the family auto-load flag.
            it.observeBlockRemovable("home_available_family_changed", true) { success: HomeChangeBean ->
                canManageFamilyData.value =
                    FamilyHomeUtils.shouldShowFamilySetup(requireCurrentActivity(),
                        success.families, success.home)
                // The let skips the auto-load call if the computed value is null.
                canManageFamilyData.value?.let {
                    serviceOf(AbsFamilyService::class)?.setFamilyAutoLoad(
                        it)
                }
                mIsHomeAvailable.value =
                    FamilyHomeUtils.isFamilyCompleted(requireCurrentActivity(),
                        success.home)
            }
            // Completion of family info forces availability, dashboard change and management to
            // true and refreshes the home menus.
            it.observeBlockRemovable("home_family_info_complete", true) {
                    success: Int? ->
                mIsHomeAvailable.value = true
                serviceOf(AbsHomeMenuService::class)?.refreshMenus()
                dashboardChangeData.value = true
                canManageFamilyData.value = true
                serviceOf(AbsFamilyService::class)?.setFamilyAutoLoad(true)
            }
            // A null payload clears the flag and skips the auto-load call, because the let only
            // runs for a non-null value.
            it.observeBlockRemovable("home_family_state_changed", true){
                success: Boolean? ->
                canManageFamilyData.value = success
                canManageFamilyData.value?.let {
                    serviceOf(AbsFamilyService::class)?.setFamilyAutoLoad(
                        it)
                }
            }
            // Recomputes the avatar so a new profile picture or its removal shows on the home
            // page.
            it.observeBlockRemovable("personal_info_changed", true) {
                    success: Int ->
                mAvatar.value = loadHeadPicUrl()
            }
            it.observeBlockRemovable("home_data", true) { success: HomeDataWrapper ->
                StringBuilder().apply {
                    append("receive home data status change, update success:")
                    append(success.success)
                }.also { log ->
                    logHomeBlock("HomeViewModel", log.toString())
                }
                // A failed update leaves every LiveData at its previous value.
                if (!success.success) {
                    return@observeBlockRemovable
                }
                mIsHomeAvailable.value =
                    FamilyHomeUtils.isCurrentFamilyCompleted(requireCurrentActivity())
                // The dashboard flag mirrors availability, so an incomplete family turns it back
                // to false.
                dashboardChangeData.value = mIsHomeAvailable.value
                mIsHomeAvailable.value?.let {
                    // Only a complete family grants management; an incomplete one leaves
                    // canManageFamilyData as it was.
                    if (it) {
                        canManageFamilyData.value = true
                        serviceOf(AbsFamilyService::class)?.setFamilyAutoLoad(true)
                    }
                }

            }
        }
    }

    /**
     * Call this from the page so its blocks, device callback and family observer exist for that
     * owner's lifetime.
     */
    override fun observeHomeData(lifecycleOwner: LifecycleOwner) {
        registerBlocks(lifecycleOwner)
        deviceService?.registerDataReadyCallback(deviceDataListener)
        familyService?.registerFamilyChangeObserver(familyChangeObserver)
        // Sets the avatar at once instead of waiting for the device data or a profile change.
        mAvatar.value = loadHeadPicUrl()
        lifecycleOwner.lifecycle.addObserver(object : SimpleLifecycleWrapper() {
            override fun onDestroy(owner: LifecycleOwner) {
                deviceService?.unregisterDataReadyCallback(deviceDataListener)
                familyService?.unregisterFamilyChangeObserver(familyChangeObserver)
                // Clearing the flag lets the next refreshHomeData call register its global
                // observers again.
                isRegisteredData = false
            }
        })
    }

    /**
     * titleData and getFamilyName return the same LiveData, as do indicatorData and
     * getCanManageFamily.
     */
    private inner class HomeDataApiImpl : IHomeDataApi {
        override fun getFamilyName(): LiveData<String> = mFamilyName

        override fun getAvatar(): LiveData<String> = mAvatar

        override fun getCanManageFamily(): LiveData<Boolean> = canManageFamilyData

        override fun getHomeAvailable(): LiveData<Boolean> = mIsHomeAvailable

        override fun getDashboardChange(): LiveData<Boolean> = dashboardChangeData

        override fun titleData(): LiveData<String> = mFamilyName

        override fun subtitleData(): LiveData<String> = mSubtitle

        override fun indicatorData(): LiveData<Boolean> = canManageFamilyData

        override fun getFamilyAutoLoadData(): LiveData<Boolean> = familyAutoLoadData
    }

    inner class DeviceDataListener : OnDeviceDataReadyCallback {
        override fun onDeviceDataReady(
            devices: List<DeviceBean>,
            groups: List<GroupBean>
        ) {
            // The device callback may arrive off the main thread, and LiveData.setValue must run
            // on it, so the updates are posted to the main executor.
            ThreadEnv.mainExecutor().execute {
                mIsHomeAvailable.value =
                    FamilyHomeUtils.isFamilyCompleted(requireCurrentActivity(),
                        familyService?.currentHome)
                // Family name, availability and avatar are all refreshed from the current home
                // after each device load.
                mFamilyName.value = familyService?.currentHomeName
                mAvatar.value = loadHeadPicUrl()
                StringBuilder().apply {
                    append("device refresh complete: family complete:")
                    append(mIsHomeAvailable.value)
                }.also { log ->

                }
            }
        }
    }

    /**
     * Returns the user's head picture if it is non-empty; otherwise it uses the dynamic theme's
     * URI for the default icon, or else a resource URI built by Fresco's UriUtil for that same
     * icon.
     */
    private fun loadHeadPicUrl(): String {
        homeProxy?.getUser()?.let { bean ->
            if (!bean.headPic.isNullOrEmpty()){
                return bean.headPic!!
            }
        }
        val defaultDrawable = R.drawable.personal_user_icon_default
        val url = dynamicDrawableService?.getDrawableUri(defaultDrawable)
            ?: UriUtil.getUriForResourceId(defaultDrawable)
        return url.toString()
    }
}

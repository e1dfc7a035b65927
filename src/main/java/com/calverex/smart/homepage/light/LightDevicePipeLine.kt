/*
 * Switches the device list into a light configuration for supported homes. On
 * "device_list_initialized" it replaces its family-change observer and resolves the current home
 * id, asking the family service when the id is 0. For a supported home it then creates three
 * handlers and registers them with the home common logic service. Once per instance it also adds a
 * panel click check and a logout callback. Later family changes either re-register the handlers
 * and reapply the light builder settings, or restore the defaults and unregister the handlers. The
 * flag registered guards against double registration.
 */
package com.calverex.smart.homepage.light

import android.content.Context
import android.os.Bundle
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService
import com.calverex.smart.device.list.api.ext.getService
import com.calverex.smart.device.list.api.service.AbsDeviceInitializeService
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.light.device.LightCardSwitchClickBlock
import com.calverex.smart.homepage.light.device.LightGroupCheck
import com.calverex.smart.homepage.light.home.LightMoreBlock
import com.calverex.smart.homepage.light.home.LightRoomDataProvider
import com.calverex.smart.homepage.light.util.LightHomeUtil
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.thingpackconfig.PackConfig
import java.util.concurrent.atomic.AtomicBoolean
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.ui.AbsHomeUIItemFilter
import com.calverex.smart.device.list.dp.DpControllerProvider
import com.calverex.smart.device.list.filter.HomeUIItemFilterImpl
import com.calverex.smart.device.list.impl.DelegateProviderImpl
import com.calverex.smart.device.list.initializer.RoomDataProvider
import com.calverex.smart.homepage.light.device.LightDevListDelegateProvider
import com.calverex.smart.homepage.light.device.LightDpControllerProvider
import com.calverex.smart.homepage.light.device.LightHomeUIItemFilter

/**
 * 轻所有者角色或者全屋自动化高级版，运行的管线。在这里注册home初始化时注册相关插件。
 */
class LightDevicePipeLine : ModuleApp() {

    /**
     * removeEventHandlers unregisters whichever instances these fields hold, so they must stay the
     * ones that were registered.
     */
    private var deviceListLogics: LightDeviceListLogics? = null
    private var moreBlock: LightMoreBlock? = null
    private var cardSwitchClickBlock: LightCardSwitchClickBlock? = null

    /**
     * Lookups are deferred until first use. The login service is cast as non-null, while the other
     * services may be null, in which case their calls are skipped.
     */
    private val loginEventServiceLazy =
        lazy { MicroContext.getService(AbsLoginEventService::class.java.name) as AbsLoginEventService }
    private val familyServiceLazy =
        lazy { MicroContext.getService(AbsFamilyService::class.java.name) as AbsFamilyService? }
    private val homeCommonLogicServiceLazy =
        lazy { MicroContext.getService(AbsHomeCommonLogicService::class.java.name) as AbsHomeCommonLogicService? }
    private val wholeHouseServiceLazy =
        lazy { MicroContext.getService(AbsWholeHouseService::class.java.name) as AbsWholeHouseService? }
    /**
     * compareAndSet(false, true) lets only one caller register until removeEventHandlers resets
     * the flag.
     */
    private val registered = AtomicBoolean(false)
    private var familyObserver: OnFamilyChangeObserver? = null
    /**
     * Never reset, so the panel click check and the login callback are added at most once per
     * pipeline instance.
     */
    private val callbacksAdded = AtomicBoolean(false)

    /**
     * Unlike the lazy services, this one is looked up when the pipeline object is constructed.
     */
    private val deviceInitializeService =
        MicroContext.getService(AbsDeviceInitializeService::class.java.name) as AbsDeviceInitializeService?

    private val loginEventService by loginEventServiceLazy
    private val familyService by familyServiceLazy
    private val homeCommonLogicService by homeCommonLogicServiceLazy
    private val wholeHouseService by wholeHouseServiceLazy

    private fun createEventHandlers() {
        deviceListLogics = LightDeviceListLogics()
        moreBlock = LightMoreBlock()
        cardSwitchClickBlock = LightCardSwitchClickBlock()
    }

    /**
     * 初始化好之后回来
     */
    private fun onDeviceListInitialized() {
        L.e("LightDevicePipeLine", "LightDevicePipeLine running... registered: ${registered.get()}")
        // The family observer replaces the one added before, so repeated
        // "device_list_initialized" events do not add more observers.
        registerFamilyObserver()
        // With no current home id yet, setup waits for the family service to report the current
        // family. The callback then runs setupEvents with that id. For a supported home, it also
        // applies the light config unless the builder already holds a LightRoomDataProvider.
        if (LightHomeUtil.getCurrentHomeId() == 0L) {
            L.e(
                "LightDevicePipeLine", "LightDevicePipeLine homeId is 0, fetching current family info..."
            )
            familyService?.registerCurrentFamilyGetter { homeId, homeName ->
                L.i(
                    "LightDevicePipeLine", "LightDevicePipeLine fetched homeId: $homeId  initEvent..."
                )
                setupEvents(homeId)
                if (isSupportedHome(homeId)) {
                    // The check reads the config of one createConfigBuilder result, while the
                    // light settings go to the builder returned by a second call.
                    val builder = deviceInitializeService?.createConfigBuilder()
                    val listConfig = builder?.config
                    val roomDataProvider = listConfig?.mockRoomProvider
                    if (roomDataProvider !is LightRoomDataProvider) {
                        deviceInitializeService?.createConfigBuilder()?.runLightLogics()
                    } else {
                        L.e("LightDevicePipeLine", "getListConfig already light ")
                    }
                }
            }
            // Returning here means setupEvents runs only from the callback, never with home id 0.
            return
        }
        setupEvents(LightHomeUtil.getCurrentHomeId())
    }

    /**
     * Called on every family change. Example: moving from an owned, supported home to one the user
     * does not own makes isSupportedHome false, so the defaults are restored and registered
     * becomes false. Moving back registers the handlers again.
     */
    private fun handleFamilyShift(familyId: Long) {
        if (isSupportedHome(familyId)) {
            L.e("LightDevicePipeLine", "register smb config. $familyId")

            // Unlike setupEvents, this path registers the existing handler instances.
            // registerEventHandlers creates new ones only if any of them is null.
            if (registered.compareAndSet(false, true)) {
                registerEventHandlers()
            } else {
                L.e("LightDevicePipeLine", "LightDevicePipeLine already registered, skipping re-registration.")
            }

            val listConfig = deviceInitializeService?.createConfigBuilder()?.config
            val roomDataProvider = listConfig?.mockRoomProvider
            // A LightRoomDataProvider in mockRoomProvider marks the light config as already
            // applied, so it is not applied a second time.
            if (roomDataProvider !is LightRoomDataProvider) {
                deviceInitializeService?.createConfigBuilder()?.runLightLogics()
            } else {
                L.e("LightDevicePipeLine", "getListConfig already light ")
            }
        } else {
            deviceInitializeService?.createConfigBuilder()?.restoreDefaultLogics()
            removeEventHandlers()
        }
    }

    private fun setupEvents(homeId: Long) {
        if (!isSupportedHome(homeId)) {
            L.e(
                "LightDevicePipeLine", "LightDevicePipeLine not support whole house or not smb home, skip initialization. ${LightHomeUtil.getCurrentHomeId()}"
            )
            return
        }
        // New handler instances are created only when registration goes ahead, so the
        // references that removeEventHandlers later unregisters stay the registered ones.
        // Only the first successful setup adds the panel click handler and the login callback.
        if (registered.compareAndSet(false, true)) {
            createEventHandlers()
            registerEventHandlers()
            if (callbacksAdded.compareAndSet(false, true)) {
                insertPanelClickDeal()
                registerLoginCallback()
            }
        }
    }

    /**
     * A home is supported only when the user owns it and either whole-house support is reported or
     * the pack flag "is_oem_light_support" is true. A missing whole-house service counts as no
     * support. Example: an owner with the flag false and no service gets false.
     */
    private fun isSupportedHome(homeId: Long): Boolean {
        val supportWholeHouse = wholeHouseService?.isSupportWholeHouse() ?: false
        val oemLightSupport = PackConfig.getBoolean("is_oem_light_support", false)
        return LightHomeUtil.isHomeOwner(homeId) && (supportWholeHouse || oemLightSupport)
    }

    private fun registerEventHandlers() {
        homeCommonLogicService?.run {
            // Recreates all three handlers if any is null, so the registrations below have
            // instances.
            if (deviceListLogics == null || moreBlock == null || cardSwitchClickBlock == null) {
                L.e("LightDevicePipeLine", "LightDevicePipeLine event handlers are not properly initialized.")
                createEventHandlers()
            }
            // An IllegalStateException from any registration is printed and skips the remaining
            // registrations in the block.
            try {
                L.e(
                    "LightDevicePipeLine", "LightDevicePipeLine onFamilyShift registerEventHandlers"
                )
                deviceListLogics?.let { registerEventHandler("device_list_service_created", it) }
                moreBlock?.let { registerEventHandler("device_list_provider_created", it) }
                cardSwitchClickBlock?.let { registerEventHandler("device_card_switch_click", it) }
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }

    private fun registerFamilyObserver() {
        familyObserver?.let { familyService?.unregisterFamilyChangeObserver(it) }
        familyObserver = object : OnFamilyChangeObserver {
            override fun onFamilyChanged(familyId: Long, familyName: String?) {
                L.e("LightDevicePipeLine", "LightDevicePipeLine onFamilyShift: $familyId, $familyName")
                handleFamilyShift(familyId)
            }
        }.also { familyService?.registerFamilyChangeObserver(it) }
    }

    /**
     * On logout the handlers are unregistered and registered is cleared, so a later supported
     * setup registers again. Login does nothing.
     */
    private fun registerLoginCallback() {
        loginEventService.registerLoginEventCallback(object : AbsLoginEventService.LoginEventCallback {
            override fun onLogout() {
                removeEventHandlers()
            }

            override fun onLogin() {
                //do nothing
            }
        })
    }
    private fun insertPanelClickDeal() {
        // Inserts a LightGroupCheck as a first-click handler of the panel caller service, if that
        // service is present.
        getService(AbsPanelCallerService::class)?.insertFirstClickDeal(false, LightGroupCheck(null))
    }


    /**
     * registered is cleared before unregistering, and the handler references are kept, so
     * handleFamilyShift later re-registers these same instances.
     */
    private fun removeEventHandlers() {
        registered.set(false)
        L.e("LightDevicePipeLine", "LightDevicePipeLine onFamilyShift removeEventHandler")
        homeCommonLogicService?.apply {
            deviceListLogics?.let { unregisterEventHandler("device_list_service_created", it) }
            moreBlock?.let { unregisterEventHandler("device_list_provider_created", it) }
            cardSwitchClickBlock?.let { unregisterEventHandler("device_card_switch_click", it) }
        }
    }

    /**
     * The base handling runs first. Only "device_list_initialized" starts the pipeline here.
     */
    override fun invokeEvent(eventName: String?, bundle: Bundle?) {
        super.invokeEvent(eventName, bundle)
        if (eventName == "device_list_initialized") {
            onDeviceListInitialized()
        }
    }

    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {
        //do nothing
    }

    companion object
}

/**
 * Entry point used by LightDeviceListLogics and the pipeline. It delegates to the private helper.
 */
fun DeviceListConfig.Builder.runLightLogics() {
    applyLightConfig(this)
}

fun DeviceListConfig.Builder.restoreDefaultLogics() {
    applyDefaultConfig(this)
}

/**
 * Swaps the room and delegate providers for light ones. It wraps any existing dp controller
 * provider in a light proxy and leaves it unset if there is none. It chains a light item filter
 * onto the current filter only when that filter is an AbsHomeUIItemFilter. An exception is printed
 * and can leave the builder partly updated.
 */
private fun applyLightConfig(builder: DeviceListConfig.Builder) {
    try {
        L.e("LightDevicePipeLine", "LightDeviceListLogics runEx")

        builder.setMockRoomProvider(LightRoomDataProvider())
        builder.setDelegateProvider(LightDevListDelegateProvider())
        val originalDpProvider = builder.config.dpControllerProvider
        if (originalDpProvider != null) {
            builder.setDpController(
                    LightDpControllerProvider.createProxy(originalDpProvider)
            )
        }

        // Chain the light-specific item filter
        val homeUIItemFilter = builder.config.homeUIItemFilter
        if (homeUIItemFilter is AbsHomeUIItemFilter) {
            homeUIItemFilter.chainFilter(LightHomeUIItemFilter())
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Puts back new default room, delegate and dp controller providers, and chains the default item
 * filter onto the current AbsHomeUIItemFilter. Exceptions are printed.
 */
private fun applyDefaultConfig(builder: DeviceListConfig.Builder) {
    try {
        L.e(
                "LightDevicePipeLine",
                "LightDeviceListLogics restoreEx"
        )

        builder.setMockRoomProvider(RoomDataProvider())
        builder.setDelegateProvider(DelegateProviderImpl())
        builder.setDpController(DpControllerProvider())

        // Restore default HomeUIItemFilter
        val homeUIItemFilter = builder.config.homeUIItemFilter
        if (homeUIItemFilter is AbsHomeUIItemFilter) {
            homeUIItemFilter.chainFilter(HomeUIItemFilterImpl())
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

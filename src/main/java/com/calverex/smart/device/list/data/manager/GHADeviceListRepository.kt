/*
 * Keeps an in-memory list of Google Home devices and publishes them as home-list UI beans for
 * users who are not logged in. Construction seeds the list from the device manager's local cache.
 * It then collects the all-device flow and the permissions-state flow on a main-thread scope, and
 * registers a connection listener. Each of these changes the shared `devices` list and calls
 * `cacheUpdater.updateCache()`. `setItems` turns each device into a `HomeItemUIBean` in the data
 * container, choosing an icon by device type.
 */
package com.calverex.smart.device.list.data.manager

import android.content.Context
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.bean.BleOnlineStatus
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.data.IDeviceDataApi
import com.calverex.smart.device.list.api.data.minor.ISingleMinorDataRepository
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.data.ICacheUpdater
import com.calverex.smart.google.home.api.AbsGoogleHomeDeviceService
import com.calverex.smart.google.home.api.GHADeviceStateListener
import com.calverex.smart.google.home.api.GoogleHomePermissionsState
import com.calverex.smart.google.home.api.bean.GHADeviceType
import com.calverex.smart.google.home.api.bean.GHAHomeDevice
import com.calverex.smart.login.plug.api.AbsLoginPlugService
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

/**
 * All work starts in init, so constructing an instance starts both collectors and the listener at
 * once.
 */
class GHADeviceListRepository(
    private val cacheUpdater: ICacheUpdater
) : ISingleMinorDataRepository {

    /**
     * Logs uncaught failures from this scope's coroutines rather than letting them propagate.
     */
    private val exceptionHandler = CoroutineExceptionHandler { context, throwable ->
        L.e("GHADeviceListRepository", "$context catch exception: ${throwable.message}")
    }

    /**
     * MainScope pairs the main dispatcher with a SupervisorJob, so a failure in one collector does
     * not cancel the other.
     */
    private val scope = MainScope() + CoroutineName("GHADeviceListRepository") + exceptionHandler

    private val ghaServiceLazy = lazy {
        serviceOf<AbsGoogleHomeDeviceService>()
    }

    private val dataApiLazy = lazy {
        val absDeviceDataService = serviceOf<AbsDeviceDataService>()
        // The `!!` makes a missing AbsDeviceDataService throw on first use of dataApi, which only
        // setItems triggers.
        absDeviceDataService!!.getDeviceDataApi()
    }

    /**
     * Written by the seed step, both collectors and the listener, and read by setItems;
     * copy-on-write iteration works on a snapshot while writers replace contents.
     */
    private val devices: CopyOnWriteArrayList<GHAHomeDevice> = CopyOnWriteArrayList()

    private val dataApi: IDeviceDataApi by dataApiLazy

    /**
     * When no Google Home service is found, the safe calls skip seeding, both collectors and the
     * listener registration.
     */
    private val ghaService: AbsGoogleHomeDeviceService? by ghaServiceLazy

    init {
        ghaService?.let { service ->
            val list = service.getDeviceManager().getAllDeviceLocalCache()
            // The list is cleared even when the cache is null, so it starts empty in that case.
            devices.clear()
            if (list != null) {
                devices.addAll(list)
                L.i("GHADeviceListRepository", " AllDeviceLocalCache list size: ${list.size}")
            } else {
                L.i("GHADeviceListRepository", " AllDeviceLocalCache list is null")
            }
        }

        scope.launch(CoroutineName("GHADeviceListRepository-getAllDevice")) {
            ghaService
                ?.getDeviceManager()
                ?.getAllDeviceFlow()
                ?.catch { e ->
                    L.e("GHADeviceListRepository", " cancelled: $e")
                }
                ?.collect { list ->
                    L.i("GHADeviceListRepository", " getAllDeviceFlow list is null: ${list == null}，list size ${list?.size}")
                    val service = serviceOf<AbsLoginPlugService>()
                    // A missing login service counts as not logged in here, so only guest sessions
                    // accept updates; a null emission keeps the current list.
                    if (service?.isLoggedIn() != true) {
                        if (list != null) {
                            devices.clear()
                            // Copies the emitted list before adding it, so later changes to the
                            // emitted list do not reach `devices`.
                            val copy = list.toList()
                            devices.addAll(copy)
                            cacheUpdater.updateCache()
                        }
                    } else {
                        L.i("GHADeviceListRepository", " getAllDeviceFlow isTemporaryUser no updateCache")
                    }
                }
        }

        scope.launch(CoroutineName("GHADeviceListRepository-PermissionsState")) {
            ghaService
                ?.getDeviceManager()
                ?.getPermissionsStateFlow()
                ?.catch { e ->
                    L.e("GHADeviceListRepository", " cancelled: $e")
                }
                ?.collect { state ->
                    L.i("GHADeviceListRepository", " getPermissionsStateFlow state is : $state")
                    // Revoked permission empties the list, so later setItems calls write no Google
                    // Home beans.
                    if (state == GoogleHomePermissionsState.NOT_GRANTED) {
                        devices.clear()
                        cacheUpdater.updateCache()
                    }
                }
        }

        ghaService?.registerDeviceStateListener(object : GHADeviceStateListener {
            override fun onConnectStateChange(devId: String, isConnected: Boolean) {
                val device = devices.find { it.devId == devId }
                L.i("GHADeviceListRepository", " onConnectStateChange $isConnected , ${device?.name}")
                // If no cached device has this id, `device?.isConnected` is null, which never
                // equals a Boolean, so updateCache runs although nothing changed.
                if (device?.isConnected != isConnected) {
                    devices.find { it.devId == devId }?.isConnected = isConnected
                    L.i("GHADeviceListRepository", " onConnectStateChange updateCache ")
                    cacheUpdater.updateCache()
                }
            }

            // Trait changes are ignored; only connection state feeds the list.
            override fun onDeviceTraitInfoChange(devId: String, dpCode: String, dpVal: String) {

            }
        })
    }

    // Builds an android.resource URI for the drawable with the given name
    private fun getResourceUri(context: Context, name: String): String {
        // getIdentifier returns 0 for an unknown name, and a failure also leaves 0, so the URI
        // then ends in "/0".
        var resId = 0
        try {
            resId = context.resources.getIdentifier(name, "drawable", context.packageName)
        } catch (ex: java.lang.Exception) {
        }
        return "android.resource://" + context.packageName +
                "/" + resId
    }

    override fun run() {
        // do nothing
    }

    /**
     * Fills beans for guest sessions only; for logged-in users the container is left untouched.
     */
    override fun setItems(list: Map<String, HomeItemUIBean>) {
        val service = serviceOf<AbsLoginPlugService>()
        if (service?.isLoggedIn() == true) {
            return
        }

        synchronized(lock = devices, block = {
            devices.forEach { device ->
                device.devId?.let {
                    // Reuses the caller's bean for this id when present, else creates one; either
                    // way the fields below are overwritten.
                    val uiBean = list[device.devId] ?: HomeItemUIBean().apply {
                        id = device.devId
                    }
                    uiBean.run {
                        isGHADev = true
                        title = device.name
                        isOnline = device.isConnected
                        bleOnlineStatus = BleOnlineStatus.INVISIBLE
                        // The type is matched against category values: a type equal to
                        // SWITCH.category gives icon_gha_switch, OUTLET.category gives
                        // icon_gha_outlet, and any other value, null included, falls back to
                        // icon_gha_light.
                        val iconUrl = when (device.deviceType) {
                            GHADeviceType.SWITCH.category -> {
                                getResourceUri(
                                    MicroContext.getApplication(),
                                    "icon_gha_switch"
                                )
                            }
                            GHADeviceType.OUTLET.category -> {
                                getResourceUri(
                                    MicroContext.getApplication(),
                                    "icon_gha_outlet"
                                )
                            }
                            else -> {
                                getResourceUri(
                                    MicroContext.getApplication(),
                                    "icon_gha_light"
                                )
                            }
                        }
                        this.iconUrl = iconUrl
                    }
                    L.i("GHADeviceListRepository", "  fusion uiBean : $uiBean")
                    // Writes into the shared container keyed by devId, replacing any bean already
                    // stored under that id.
                    dataApi.getUIDataContainer().map[device.devId] = uiBean
                }
            }
        })
    }

    override fun getSortOrder(): Int = 16

    override fun name(): String = "GHADeviceListRepository"

    /**
     * Single-item updates are not handled; devices reach the container only through setItems.
     */
    override fun setItem(data: HomeItemUIBean) {
        // do nothing
    }

    companion object

}

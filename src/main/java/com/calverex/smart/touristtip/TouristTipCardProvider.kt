/*
 * Decides whether the home screen shows a single tourist tip row. hasDevices holds a three-way
 * device state: null when unknown, otherwise true or false. refreshState recomputes it on init,
 * refresh, home data changes and device, group or mesh changes. Every change to hasDevices asks
 * the container to redraw this card. bindAdapter then submits either one true item or an empty
 * list.
 */
package com.calverex.smart.touristtip

import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider
import com.calverex.smart.home.sdk.api.IThingHomeStatusListener
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.bean.HomeDataWrapper
import com.calverex.smart.login.plug.api.AbsLoginPlugService
import com.calverex.smart.login.plug.api.IPlugLoginApi
import com.calverex.smart.thingpackconfig.PackConfig

class TouristTipCardProvider : AbstractDPCProvider(), IThingHomeStatusListener {
    /**
     * The lazy delegate delays the service lookup until dataApi is first read. It keeps the result
     * even when that result is null.
     */
    private val dataApiLazy = lazy {
        (serviceOf<AbsDeviceDataService>()?.deviceDataApi)
    }
    private val dataApi by dataApiLazy
    private val hasDevices = MutableLiveData<Boolean>(false)

    override fun createAdapter(): RecyclerView.Adapter<*> {
        return TouristTipAdapter(context = getContext()!!)
    }

    init {
        // observeForever has no lifecycle owner. Because hasDevices already holds false, the
        // observer also fires once right away, when getContainer may still be null.
        hasDevices.observeForever {
            getContainer()?.notifyChanged(this)
        }

        serviceOf<AbsHomeCommonLogicService>()?.observeBlockRemovable<HomeDataWrapper>(
            "home_data",
            true
        ) {
            onHomeDataChanged(it)
        }

    }

    /**
     * Only the exact config value "1" enables anonymous v2. A missing key falls back to "0", which
     * counts as disabled.
     */
    private fun isAnonymousV2Disabled() =
        PackConfig.getString("support_anonymous_v2", "0") != "1"

    private fun isPlugLoggedIn(): Boolean {
        // If no login plug service is registered, the cast yields null and the user counts as not
        // logged in.
        val service: IPlugLoginApi? = MicroContext.getServiceManager().findService(
            AbsLoginPlugService::class.java.name
        ) as AbsLoginPlugService?

        return service?.isLoggedIn() ?: false
    }

    private fun onHomeDataChanged(data: HomeDataWrapper) {
        refreshState()
    }

    private fun refreshState() {
        val devices = dataApi?.getUIDataContainer()?.map

        // A missing API or map gives null, an empty map gives false, and one device gives true.
        // postValue delivers the value later on the main thread, and several posts made before
        // delivery collapse into the last one.
        hasDevices.postValue(
            if (dataApi == null || devices == null) null
            else devices.isNotEmpty()
        )
    }

    override fun onInit() {
        super.onInit()

        refreshState()
    }

    override fun onRefresh() {
        refreshState()

        // This redraw uses the state from before the pending postValue lands. The observer redraws
        // again once the new value arrives.
        getContainer()?.notifyChanged(this)
    }

    override fun onMeshAdded(meshId: String?) {

        refreshState()
    }

    override fun onDeviceAdded(devId: String?) {

        refreshState()
    }

    override fun onGroupAdded(groupId: Long) {

        refreshState()
    }

    override fun onDeviceRemoved(devId: String?) {

        refreshState()
    }

    override fun onGroupRemoved(groupId: Long) {

        refreshState()
    }

    override fun bindAdapter(adapter: RecyclerView.Adapter<*>) {
        val data = arrayListOf<Boolean>()

        // An unknown device state (null) still allows the tip
        if (hasDevices.value != false) {
            // The tip needs both conditions: anonymous v2 is off and the plug login service
            // reports a login.
            if (isAnonymousV2Disabled() && isPlugLoggedIn()) {
                data.add(true)
            }
        }

        (adapter as TouristTipAdapter).submitList(data)
    }


}

/*
 * Holds the request identifiers for the value-added services running-ability query and popup
 * setting, the devId and uuid parameter keys, and a device plugin.
 */
package com.calverex.smart.outdoor.business

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.network.Business
import com.calverex.smart.interior.api.IThingDevicePlugin

class ODValuesAddBusiness() : Business() {
    val runningAbilityUrl = "m.outdoors.vas.running.ability.get"
    val popupSetUrl = "m.outdoors.vas.popup.set"


    var devIdKey = "devId"
    var uuidKey = "uuid"

    /**
     * It is looked up from PluginManager on first access and reused afterwards.
     */
    val devicePlugin: IThingDevicePlugin by lazy {
        PluginManager.service(IThingDevicePlugin::class.java)
    }


}

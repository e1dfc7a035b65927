/*
 * Holds the mutable state handed between activator plug routes, such as device, gateway, Wi-Fi,
 * scan and Matter data plus UI flags. Two property-delegate factories keep further values in the
 * bean's extraData map, keyed by the delegated property's name.
 */
package com.calverex.smart.activator.plug.mesosphere.bean

import com.calverex.sdk.matter.activator.SetupPayload
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.input.wifi.plug.api.IActivatorInputWifiCallback
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.network.request.api.bean.ThingPidGuideInfoBean
import com.calverex.smart.activator.plug.mesosphere.ActivatorPlugRouterName
import com.tuya.smart.activator.config.api.IResponse
import com.calverex.smart.activator.plug.mesosphere.api.IThingWifiInputOperateCallback
import com.calverex.smart.activator.search.result.plug.api.bean.ThingDisplayActiveBean
import com.calverex.smart.android.hardware.bean.HgwBean
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.DiscoveryResult
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Only actionName is in the primary constructor, so the generated equals, hashCode, toString and
 * copy use only it. Two beans with the same action compare equal whatever their other fields hold,
 * and copy() resets every body field to its default.
 */
data class MesosphereBean(override var actionName: ActivatorPlugRouterName) : IMesosphereBean {

    var deviceBean: DeviceBean? = null
    var gwInfo: HgwBean? = null
    var subMac: String? = null
    var wifiInfo: List<ThingActiveWifiInfoBean>? = null
    var callback: IActivatorInputWifiCallback? = null

    var scanBean: ThingActivatorScanDeviceBean? = null

    var inputWifiResultCallback: IThingWifiInputOperateCallback? = null

    var deviceDisplayList: List<ThingDisplayActiveBean>? = null

    var discoveryResult: DiscoveryResult? = null
    var matterQrCodeBean: SetupPayload? = null
    var matterDeviceType: String? = null
    var deviceBeans: List<DeviceBean>? = null
    var applyFullScreenStyle = false
    var sourceFrom: String? = null
    var supportSubRelationEdit: Boolean = true
    var mode = -1
    var ssid: String? = ""
    var pass: String? = ""
    var token: String? = ""
    var uuid: String? = ""
    var mac: String? = ""
    var devId: String? = ""
    var pId: String? = ""
    var gwId: String? = ""
    var devName: String? = ""
    var isAlreadyEnterGuideFlow = false

    var installCode: String? = null
    /**
     * Backs both delegates below, keyed by property name, so any two delegated properties with the
     * same name share one entry. The reference is fixed but the contents stay mutable.
     */
    val extraData = hashMapOf<String, Any?>()
    var isClosePage = true
    var retry: Boolean? = false
    var failureCode: String = ""
    var failureMsg: String = ""
    var openScan: Boolean? = false
    var openScanQrCode: Boolean? = false
    var retryWifiSsid: String? = null
    var scanFrom: String? = ""
    var roomId: Long = -1
    var showSkip: Boolean? = false
    var keepSkip: Boolean? = false
    var nav: Int? = -1
    var navType: Int = 0
    var enableDeviceNameEdit = true
    var selectedDevUniqueId: String? = ""
    var switchMode: Boolean? = false
    var finished: Boolean? = false
    var isOpenPanelPage: Boolean? = true
    var isPlugPlay: Boolean? = false
    var showKeyBoardItem: Boolean = true

    var finish = false


    var isPauseState: Boolean? = false
    var scanDeviceBeans: MutableList<ThingActivatorScanDeviceBean>? = null

    var guideInfoBean: ThingPidGuideInfoBean? = null

    var routerName: String? = null
    var timeout : Long = 0L

    var response: IResponse? = null

    var levelThirdBean: CategoryLevelThirdBean? = null

    var cableGateway: CategoryLevelThirdBean? = null

    var wifiGateway: CategoryLevelThirdBean? = null

    var securityConfig: String? = null

}

/**
 * getValue returns defaultValue when the key is absent or holds null, so assigning null reads back
 * as the default. For example, with `var n by mesosphereExtras(0)` a read gives 0, and after n = 5
 * it gives 5.
 */
fun <T> mesosphereExtras(defaultValue: T) = object : ReadWriteProperty<MesosphereBean, T> {
    override fun getValue(thisRef: MesosphereBean, property: KProperty<*>): T {
        return if (thisRef.extraData[property.name] == null) {
            defaultValue
        } else {
            // This cast is unchecked because T is erased, so a stored value of another type fails
            // only where the caller uses it.
            thisRef.extraData[property.name] as T
        }
    }

    override fun setValue(thisRef: MesosphereBean, property: KProperty<*>, value: T) {
        thisRef.extraData[property.name] = value
    }
}

/**
 * Nullable variant with no default: an absent key and a stored null both read as null.
 */
fun <T> mesosphereExtras() = object : ReadWriteProperty<MesosphereBean, T?> {
    override fun getValue(thisRef: MesosphereBean, property: KProperty<*>): T? {
        return thisRef.extraData[property.name] as T?
    }

    override fun setValue(thisRef: MesosphereBean, property: KProperty<*>, value: T?) {
        thisRef.extraData[property.name] = value
    }
}

/*
 * Builds a ThingDiscoverDeviceData for a scanned BLE device by combining product name and icon
 * from a product-info request with a plug-and-play flag. generateDiscvoerDeviceData runs on the
 * Main dispatcher and awaits the product info. It then checks the local plug-and-play predicate
 * and, only if that passes, the remote check. Both suspend helpers wrap callback APIs with
 * suspendCoroutine. The remote check's answers are kept per uuid in a file-level cache shared by
 * every call.
 */
package com.calverex.smart.activator.core.kit.scan.usecase.bluescan

import com.calverex.sdk.os.ThingOSDevice
import com.calverex.smart.activator.core.kit.bean.ThingDiscoverDeviceData
import com.calverex.smart.activator.core.kit.network.ThingDeviceActivatorBusiness
import com.calverex.smart.activator.core.kit.utils.logD
import com.calverex.smart.activator.core.kit.utils.logI
import com.calverex.smart.activator.core.kit.utils.logW
import com.calverex.smart.activator.network.request.api.bean.ProductInfoBean
import com.calverex.smart.android.ble.api.BleConfigType
import com.calverex.smart.android.ble.api.ScanDeviceBean
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.FenriRaNetWork
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

private val activatorBusiness = ThingDeviceActivatorBusiness()

// uuid -> whether the device supports plug and play
private val plugPlaySupportCache: MutableMap<String, Boolean> = LinkedHashMap()

/**
 * The result is delivered through resultCallBack from the coroutine, after both lookups have
 * resumed, rather than returned.
 */
fun generateDiscvoerDeviceData(scanDeviceData: ScanDeviceBean, resultCallBack: (ThingDiscoverDeviceData) -> Unit) {
    CoroutineScope(CoroutineName("plugPlayScope") + Dispatchers.Main).launch {
        val productInfo = getProductInfo(scanDeviceData)
        var isSupportPlugPlay = scanDeviceData.isPlugPlayDevice()
        logD("scanDeviceData is " + scanDeviceData.uuid + ",isSupportPlugplay = " + isSupportPlugPlay)
        // A device failing the local predicate keeps false, and no remote request is made for it.
        if (isSupportPlugPlay) {
            isSupportPlugPlay = getIsSupportPlugPlay(scanDeviceData)
        }
        // With no product info, both name and icon are empty. With product info, a null name
        // becomes "", while a null icon stays null.
        var name = ""
        val icon: String?
        if (productInfo != null) {
            name = productInfo.name ?: ""
            icon = productInfo.icon
        } else {
            icon = ""
        }
        resultCallBack(ThingDiscoverDeviceData(scanDeviceData, name, icon, isSupportPlugPlay = isSupportPlugPlay, priorProductId = null))
    }
}

/**
 * A cached answer for the uuid resumes at once. Otherwise a success stores true when the result
 * has an entry keyed by the uuid, and false when it does not. An error resumes false without
 * caching, so a later call asks again.
 */
private suspend fun getIsSupportPlugPlay(deviceBean: ScanDeviceBean): Boolean = suspendCoroutine { continuation ->
    val uuid = deviceBean.uuid
    if (plugPlaySupportCache[uuid] != null) {
        val isSupport = plugPlaySupportCache[uuid]!!
        logD("getIsSupportPlugPlay in cache = $isSupport")
        continuation.resume(isSupport)
    } else {
        ThingOSDevice.getDeviceOperator().getAuthPropertyByUUID(uuid, "tyabi37qaw", object : IThingResultCallback<Map<String, Any>> {
            override fun onSuccess(result: Map<String, Any>?) {
                logI("getAuthPropertyByUUID result = $result")
                if (result != null && result[uuid] != null) {
                    plugPlaySupportCache[uuid] = true
                    continuation.resume(true)
                } else {
                    plugPlaySupportCache[uuid] = false
                    continuation.resume(false)
                }
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                logW("getProductInfo onError = $errorCode , $errorMessage")
                continuation.resume(false)
            }
        })
    }
}

/**
 * Failure and success both resume with whatever bean the listener receives. A failure can
 * therefore still supply product info, and a null bean leads to an empty name and icon.
 */
private suspend fun getProductInfo(deviceBean: ScanDeviceBean): ProductInfoBean? = suspendCoroutine { continuation ->
    activatorBusiness.requestProductInfo(deviceBean.productId, deviceBean.uuid, deviceBean.mac, true, object : Business.ResultListener<ProductInfoBean> {
        override fun onFailure(businessResponse: BusinessResponse?, thingProductInfo: ProductInfoBean?, msg: String?) {
            logW("getProductInfo onFailure = $msg")
            continuation.resume(thingProductInfo)
        }

        override fun onSuccess(businessResponse: BusinessResponse?, thingProductInfo: ProductInfoBean?, msg: String?) {
            logI("getProductInfo = $thingProductInfo")
            continuation.resume(thingProductInfo)
        }
    })
}

// single BLE provider with WiFi config type and bit 3 of the flag set
private fun ScanDeviceBean.isPlugPlayDevice(): Boolean {
    // The flag test isolates bit 3. For example, flag 8 (binary 1000) gives 1 and passes, and flag
    // 7 (binary 0111) gives 0 and fails.
    return FenriRaNetWork.isSupportPlugPlay() && BleConfigType.PROVIDER_SINGLE_BLE.type == providerName && BleConfigType.CONFIG_TYPE_WIFI.type == configType && ((flag ushr 3) and 1) == 1
}

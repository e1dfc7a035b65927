package com.calverex.smart.activator.core.kit.network

import com.calverex.smart.activator.network.request.api.bean.ProductInfoBean
import com.calverex.smart.activator.network.request.business.DeviceOperateBusiness
import com.calverex.smart.android.network.Business
import com.calverex.smart.sdk.bean.DeviceBean
import java.util.TimeZone

/**
 * The core kit's pairing calls to the cloud, handed on to the activator's [DeviceOperateBusiness]:
 * an NB-IoT device is bound to a home by its token (the device reaches the cloud itself), a virtual
 * device is made in a home from its product, a ThingLink device is bound to a home's group by its uuid, a
 * GPRS device is bound to a home by its scanned id.
 */
class ThingDeviceActivatorBusiness {

    private val business = DeviceOperateBusiness()

    fun activateNbDevice(token: String?, homeId: Long, listener: Business.ResultListener<DeviceBean>) {
        @Suppress("UNCHECKED_CAST")
        business.bindDevice(token, TimeZone.getDefault().id, homeId, listener as Business.ResultListener<DeviceBean?>)
    }

    /** A virtual device of the product is made in the home by the cloud (the scanned code's token); the answer is its id. */
    fun activateVirtualDevice(productId: String?, token: String?, homeId: Long, listener: Business.ResultListener<String?>) {
        business.bindVirtualDevice(homeId, productId, token, listener)
    }

    /** A ThingLink device (it reaches the cloud itself) is bound to the home's group of the given type by its uuid; the answer is its id. */
    fun activateThingLinkDevice(uuid: String?, groupType: String?, homeId: Long, listener: Business.ResultListener<String?>) {
        business.bindTuyLinkDevice(homeId, uuid, groupType, listener)
    }

    /** A GPRS device (it reaches the cloud itself) is bound to the home by its scanned id; the answer is its id. */
    fun activateGprsDevice(uuid: String?, homeId: Long, listener: Business.ResultListener<String?>) {
        business.bindGprsDevice(homeId, uuid, TimeZone.getDefault().id, null, listener)
    }

    /**
     * The product behind a found device (its product id, uuid or mac), asked with the signed-in
     * session (the product lookup always asks for it, [needSession] as given).
     */
    fun requestProductInfo(productId: String?, uuid: String?, mac: String?, needSession: Boolean,
                           listener: Business.ResultListener<ProductInfoBean>) {
        @Suppress("UNCHECKED_CAST")
        business.getProductInfo(productId, uuid, mac, listener as Business.ResultListener<ProductInfoBean?>)
    }

    fun onDestroy() {
        business.onDestroy()
    }
}

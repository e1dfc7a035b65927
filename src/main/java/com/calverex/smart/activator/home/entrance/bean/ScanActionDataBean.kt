package com.calverex.smart.activator.home.entrance.bean

import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean

/**
 * The action data of a scanned pairing code, as the cloud's code parse gives it: the device's uuid
 * (or an NB device's id), its mac, a virtual device's token and product, a direct-connection pin
 * and hotspot, and for a category code the product's scheme with its gateway/sub-device schemes.
 */
class ScanActionDataBean {
    var uuid: String? = null
    var id: String? = null
    var mac: String? = null
    var token: String? = null
    var productId: String? = null
    var pin: String? = null
    var hotspotName: String? = null
    var productSchemeData: CategoryLevelThirdBean? = null
    var wgList: List<CategoryLevelThirdBean>? = null
}

package com.zenlanex.smart.gzlminiapp.ide.bean

import java.io.Serializable

/**
 * The package the IDE serves for a debug session: the mini app's info, the page to open (a route
 * whose query names the device or group of a panel), its strings' and its functional package's
 * addresses.
 */
class GZLIDEMiniAppPackageBean : Serializable {
    lateinit var info: GZLIDEMiniAppInfoBean
    var route: String? = null
    var langKey: String? = null
    var langUrl: String? = null
    var functionalUrl: String? = null
    var isPanel: Boolean = false

    override fun toString(): String =
        "GZLIDEMiniAppPackageBean(info=${if (::info.isInitialized) info else null}, route=$route, langKey=$langKey, " +
            "langUrl=$langUrl, functionalUrl=$functionalUrl, isPanel=$isPanel)"
}

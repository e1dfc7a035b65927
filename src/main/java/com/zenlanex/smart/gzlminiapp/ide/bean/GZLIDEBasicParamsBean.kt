/*
 * Parameter bean with a derived widget check.
 */
package com.zenlanex.smart.gzlminiapp.ide.bean

import androidx.annotation.Keep

@Keep
data class GZLIDEBasicParamsBean constructor(
    val jssdkVersion: String?,
    val kits: Map<String, String>?,
    val ideMiniType: String
) {
    /**
     * Case-sensitive: "Widget" gives false.
     */
    val isWidget: Boolean get() = "widget" == ideMiniType
}

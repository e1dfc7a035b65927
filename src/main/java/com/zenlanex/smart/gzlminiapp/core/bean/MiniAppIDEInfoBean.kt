/*
 * Mutable IDE info whose version defaults to 1, so a default instance is not remote.
 */
package com.zenlanex.smart.gzlminiapp.core.bean

data class MiniAppIDEInfoBean(
    var ideVersion: Int = 1,
    var langKey: String? = null
) {
    /**
     * 当前小程序框架是否支持远程模式
     */
    val isIDERemote: Boolean get() = 2 == ideVersion
}

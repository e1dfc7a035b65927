package com.calverex.smart.auto.page.track.api

/**
 * 页面埋点参数缓存回调
 */
interface AutoPageParamsCallback {
    /**
     * 回调通知更新埋点参数
     */
    fun onParamsChanged(params: Map<String, Any>)
}

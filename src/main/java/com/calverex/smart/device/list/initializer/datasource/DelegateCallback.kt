/*
 * Adapts the family service's home-result callback to the device-list request callback. A loaded
 * home is forwarded with its cache flag, and errors pass through unchanged; a null target only
 * logs.
 */
package com.calverex.smart.device.list.initializer.datasource

import com.calverex.smart.commonbiz.api.family.IThingHomeResultCallbackEx
import com.calverex.smart.device.list.api.data.IDeviceRequestCallback
import com.calverex.smart.device.list.api.ext.logInfo
import com.calverex.smart.home.sdk.bean.HomeBean

/**
 * description : 数据监听器
 */
internal class DelegateCallback(private val callback: IDeviceRequestCallback?) :
    IThingHomeResultCallbackEx() {

    override fun onHomeLoaded(bean: HomeBean?, isLoadFromLocalCache: Boolean) {
        logInfo("DelegateCallback => request success, cache:$isLoadFromLocalCache")
        // Even a null bean is wrapped, giving a source whose hasHome() is false.
        callback?.onSuccess(
            CacheDataSource(bean),
            isLoadFromLocalCache
        )
    }

    override fun onError(errorCode: String?, errorMsg: String?) {
        logInfo("DelegateCallback => error:$errorCode, message:$errorMsg")
        callback?.onError(
            errorCode,
            errorMsg
        )
    }

}

package com.calverex.smart.homepage.business

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.homepage.bean.ConfigLimitBean

/**
 * The most devices that a home may hold, from the cloud. The API's name is a choice: no file names it.
 */
class DeviceLimitBusiness : Business() {

    fun requestDeviceLimit(homeId: Long, listener: ResultListener<ConfigLimitBean>) {
        val params = ApiParams(API_DEVICE_LIMIT, "1.0")
        params.setGid(homeId)
        params.putPostData("homeId", homeId)
        asyncRequest(params, ConfigLimitBean::class.java, listener)
    }

    private companion object {
        const val API_DEVICE_LIMIT = "thing.m.device.limit.get"
    }
}

package com.calverex.smart.homearmed.base.util

import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback

/** Home security's device helpers. */
object DeviceUtils {

    /** The current home's detail from the cloud (its devices cached); nothing is answered on an error. */
    @JvmStatic
    fun getHomeDetail(onHome: (HomeBean) -> Unit) {
        val homeId = ArmedHomeUtil.getCurrentHomeId()
        if (homeId == 0L) return
        ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean?) {
                bean?.let(onHome)
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
            }
        })
    }
}

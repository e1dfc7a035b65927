package unnamed

import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.homearmed.base.util.ArmedHomeUtil

/** The security page's current home: its details, with its devices, from the home SDK (nothing when they fail). */
object HomeDeviceHub {
    @JvmStatic
    fun getCurrentHome(callback: (HomeBean) -> Unit) {
        val homeId = ArmedHomeUtil.getCurrentHomeId()
        if (homeId == 0L) return
        ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean?) {
                bean?.let(callback)
            }

            override fun onError(errorCode: String?, errorMsg: String?) {}
        })
    }
}

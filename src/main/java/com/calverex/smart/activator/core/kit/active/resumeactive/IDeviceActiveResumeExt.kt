package com.calverex.smart.activator.core.kit.active.resumeactive

import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.core.kit.bean.WifiInfoRequestBean
import com.calverex.smart.activator.core.kit.callback.IDataResponse

/** A pairing that can be resumed with other values, and that can ask the device for the Wi-Fi networks it sees. */
interface IDeviceActiveResumeExt {

    fun resumeActive(builder: ThingResumeActiveBuilder)

    fun requestWifiList(requestBean: WifiInfoRequestBean, callback: IDataResponse<List<ThingActiveWifiInfoBean>>)
}

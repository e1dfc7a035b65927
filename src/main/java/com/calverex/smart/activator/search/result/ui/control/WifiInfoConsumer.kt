/*
 * Decides what happens after a device's Wi-Fi list arrives. A device that is not plug-and-play
 * with an empty list goes straight to the presenter's addDevice; every other case asks the view to
 * retry Wi-Fi input with that list.
 */
package com.calverex.smart.activator.search.result.ui.control

import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean

internal class WifiInfoConsumer(
    private val bean: ThingDisplayActiveBean,
    private val presenter: SearchDeviceListPresenter,
) : (List<ThingActiveWifiInfoBean>) -> Unit {

    override fun invoke(wifiList: List<ThingActiveWifiInfoBean>) {
        //不是即插即用并且没有wifi信息，走正常流程
        if (!bean.isPlugPlay && wifiList.isEmpty()) {
            presenter.addDevice(bean)
        } else {
            presenter.view.retryWifiInput(bean, wifiList)
        }
    }
}

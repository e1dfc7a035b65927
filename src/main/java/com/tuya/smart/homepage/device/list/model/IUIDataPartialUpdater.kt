/*
 * Gathers the listener contracts a device list data source implements for partial updates: group,
 * device, service and upgrade status, room info, home relations, warnings and scene
 * recommendations. It redeclares onEvent for NetStatusEvent and HomeDataEvent without bodies, so
 * every implementer must supply both.
 */
package com.tuya.smart.homepage.device.list.model

import com.calverex.smart.commonbiz.api.OnDeviceServiceListener
import com.calverex.smart.commonbiz.api.OnDeviceStatusListener
import com.calverex.smart.commonbiz.api.OnGroupStatusListener
import com.calverex.smart.home.sdk.api.IThingHomeRelationUpdateListener
import com.calverex.smart.home.sdk.api.IThingHomeRoomInfoChangeListener
import com.tuya.smart.home.sdk.callback.ITuyaDeviceUpgradeStatusExtCallback
import com.tuya.smart.homepage.event.SceneRecommandEvent
import com.tuya.smart.homepage.event.WarnEvent
import unnamed.HomeDataEvent
import unnamed.NetStatusEvent

/**
 * 更新设备列表数据
 *
 *
 */
interface IUIDataPartialUpdater : OnGroupStatusListener,
    OnDeviceStatusListener, ITuyaDeviceUpgradeStatusExtCallback, IThingHomeRoomInfoChangeListener,
    OnDeviceServiceListener, WarnEvent, IThingHomeRelationUpdateListener,SceneRecommandEvent {

    override fun onEvent(net: NetStatusEvent)

    override fun onEvent(event: HomeDataEvent)

}

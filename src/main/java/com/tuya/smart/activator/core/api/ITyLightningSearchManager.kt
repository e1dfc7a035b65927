package com.tuya.smart.activator.core.api

import com.calverex.smart.activator.core.kit.bean.ThingDiscoverDeviceData
import com.tuya.smart.activator.core.api.bean.SearchDeviceInfoBean
import com.calverex.smart.activator.core.kit.callback.IDataResponse
import com.calverex.smart.home.sdk.bean.LightningSearchBean

/**
 * <p>ClassName: ITyLightningSearchManager</p>
 * <p>目的: 处理扫描结果返回的光速配网设备的局域网搜索</p>
 */
interface ITyLightningSearchManager {

    /**
     * 结束搜索资源清理
     */
    fun stop()

    /**
     * 通知所有已经扫描到的设备列表
     * @param result LightningSearchBean Tuya光电SDK服务发现设备结果
     */
    fun notifyLightningDevices(result: List<LightningSearchBean>)

    /**
     * 搜索指定设备
     * @param deviceIds 待搜索设备ID列表
     * @param timeOut 搜索超时时间
     * @param searchInterval 搜索频率
     * @param callBack 搜索成功回调
     */
    fun searchDevices(deviceIds: List<String>,
                      timeOut: Long,
                      searchInterval: Long,
                      callBack: IDataResponse<SearchDeviceInfoBean>)

    /**
     * 通知指定设备的嵌套关系
     * @param result List<ThingDiscoverDeviceData>
     */
    fun notifyDiscoveredDevices(result: List<ThingDiscoverDeviceData>)

    /**
     * 搜索指定设备
     * @param deviceIds 待搜索设备ID列表
     * @param timeOut 搜索超时时间
     * @param searchInterval 搜索频率
     * @param callBack 搜索成功回调
     */
    fun searchDiscoveredDevices(deviceIds: List<String>,
                                timeOut: Long,
                                searchInterval: Long,
                                callBack: IDataResponse<ThingDiscoverDeviceData>)

}

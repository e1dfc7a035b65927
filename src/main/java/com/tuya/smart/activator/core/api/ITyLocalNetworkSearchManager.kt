package com.tuya.smart.activator.core.api

import com.tuya.smart.activator.core.api.bean.SearchDeviceInfoBean
import com.calverex.smart.activator.core.kit.callback.IDataResponse

/**
 * <p>ClassName: ITyLocalNetworkSearchManager</p>
 * <p>目的: 处理扫描结果返回的蓝牙设备的局域网搜索</p>
 */
interface ITyLocalNetworkSearchManager {

    /**
     * 结束搜索资源清理
     */
    fun stop()

    /**
     * 搜索局域网设备
     * @param callBack 搜索结果回调
     */
    fun search(callBack: IDataResponse<SearchDeviceInfoBean>)

}

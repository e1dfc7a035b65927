/*
 * Declares the activation service contract: factories for the activation, lightning search and
 * local network search managers, plus token retrieval, cancel, bind and result polling operations.
 * Token and polling results come back through callbacks rather than return values.
 */
package com.tuya.smart.activator.core.api

import com.tuya.smart.activator.core.api.callback.ILoopResultCallBack
import com.tuya.smart.activator.relation.api.callback.IDataCallBack

/**
 * <p>ClassName: ITyActivator</p>
 * <p>目的: 配网服务接口类</p>
 */
interface ITyActivator {

    fun getActiveManager(): ITyActiveManager

    fun getToken(callBack: IDataCallBack<String>)

    /**
     * 取消配网
     */
    fun cancelActive(devId: String)

    fun startLoopResult(token: String, callBack: ILoopResultCallBack)

    fun bindDevices(tokens: MutableList<String>, devIds: MutableList<String>)

    /**
     * 闪联设备搜索管理器
     * @return ITyLightningSearchManager
     */
    fun getLightningSearchManager(): ITyLightningSearchManager

    /**
     * 蓝牙扫描后局域网设备搜索管理器
     * @return ITyLocalNetworkSearchManager
     */
    fun getLocalNetworkSearchManager(): ITyLocalNetworkSearchManager

}

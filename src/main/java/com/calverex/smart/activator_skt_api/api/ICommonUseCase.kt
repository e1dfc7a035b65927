/*
 * A contract for common gateway queries and for updating a gateway's sub-devices. Every call
 * reports its result asynchronously through a listener and returns nothing. The gateway id,
 * property and sub-device calls use Business.ResultListener. The info, brief and scan-action calls
 * use IResultResponse. updateSubDevices accepts a null listener, so callers may ignore its
 * outcome.
 */
package com.calverex.smart.activator_skt_api.api

import com.calverex.smart.activator.network.request.api.bean.GatewayBriefBean
import com.calverex.smart.activator.network.request.api.bean.GatewayPropertyBean
import com.calverex.smart.activator.network.request.api.bean.ScanActionBean
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.android.network.Business

interface ICommonUseCase {

    fun queryGatewayId(listener: Business.ResultListener<String>)
    fun queryInfo(listener: IResultResponse<String>)
    /**
     * 获取网关属性信息
     */
    fun queryGatewayProperties(
        gatewayIds: List<String>,
        listener: Business.ResultListener<List<GatewayPropertyBean>>
    )


    /**
     * 查询网关简要信息
     * @param subMac 子设备的 MAC 地址
     */
    fun queryGatewayBrief(subMac: String, listener: IResultResponse<GatewayBriefBean>)
    fun queryScanAction(info: String,listener: IResultResponse<ScanActionBean>)

    /**
     * @param gwId 网关 ID
     * @param subDeviceIds 子设备 ID 列表
     * @param listener 操作结果回调
     */
    fun updateSubDevices(
        gwId: String,
        subDeviceIds: List<String>,
        listener: Business.ResultListener<Boolean>?
    )

}

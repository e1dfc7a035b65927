package com.calverex.smart.fenrira_device_detail.api

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.device.detail.bean.InstructionBean
import com.calverex.smart.panel.usecase.panelmore.bean.RecommendGoodsBean

/** A device page's queries: the product's goods and instructions, the app's agreement, gateway and remote control support. */
interface IDeviceInfoService {
    fun querySupportRecommendGoods(site: String, pid: String, callback: IResultCallback<RecommendGoodsBean>)

    fun getServiceAgreement(callback: IResultCallback<JSONObject>)

    fun queryGatewayEnable(gwId: String, callback: IResultCallback<Boolean>)

    fun queryShowInstruction(pid: String, callback: IResultCallback<InstructionBean>)

    fun checkSupportRemoteControl(devId: String, callback: IResultCallback<Boolean>)

    fun onDestroy()
}

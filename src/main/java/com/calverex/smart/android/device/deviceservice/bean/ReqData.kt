package com.calverex.smart.android.device.deviceservice.bean

/**
 * Envelope for every message: reqType picks the message kind and data holds its typed payload,
 * which stays null when absent.
 */
open class ReqData<T> {
    /**
     * reqType内容符合以下规范：
     * 服务发现  svcDiscovery
     * 服务发现回应 svcResp
     * 服务确认 svcConfirm
     * 服务确认回应 svcConfirmAck
     * 服务通告 svcNotify
     */
    open var reqType: String = ""

    var data: T? = null

    override fun toString(): String {
        return "ReqData(reqType='$reqType', data=$data)"
    }
}

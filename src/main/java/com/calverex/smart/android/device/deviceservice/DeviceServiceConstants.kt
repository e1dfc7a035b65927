/*
 * Holds the string values that name each kind of device-service request: discovery, confirmation,
 * notification, cancellation and sync, plus their reply variants.
 */
package com.calverex.smart.android.device.deviceservice

/**
 * Discovery, confirm and cancel each have a reply value (Resp or Ack); notify and sync have none.
 */
object DeviceServiceConstants {
    /**
     * 服务发现
     */
    const val SERVICE_DISCOVERY: String = "svcDiscovery"

    /**
     * 服务发现回应
     */
    const val SERVICE_RESPONSE: String = "svcResp"

    /**
     * 服务确认
     */
    const val SERVICE_CONFIRM: String = "svcConfirm"

    /**
     * 服务确认回应
     */
    const val SERVICE_CONFIRM_ACK: String = "svcConfirmAck"

    /**
     * 服务通告
     */
    const val SERVICE_NOTIFY: String = "svcNotify"

    /**
     * 服务解除关联
     */
    const val SERVICE_CANCEL: String = "svcCancel"

    /**
     * 服务解除关联回应
     */
    const val SERVICE_CANCEL_ACK: String = "svcCancelAck"

    /**
     * 服务同步
     */
    const val SERVICE_SYNC: String = "svcSync"
}

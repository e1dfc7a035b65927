package com.tuya.offlinelog.api

import android.content.Context
import android.support.annotation.Keep
import com.calverex.smart.api.service.MicroService

/**
 * 离线状态，可以记录一定的日志
 */
@Keep
abstract class OfflineLogService : MicroService() {


    /**
     * Init offline log.
     * @param context application context
     * @param clientId project clientId
     */
    abstract fun init(context: Context, clientId: String)

    /**
     * 登录
     * @param context application context
     */
    abstract fun login(context: Context)

    /**
     * 退出登录
     * @param context application context
     */
    abstract fun logout(context: Context)

    /**
     * 上传日志
     * @param context application context
     * @param callback 上传结果回调
     */
    abstract fun upload(context: Context, callback: UploadCallback?)

    /**
     * 输出日志
     * @param type 日志类型
     * @param version Payload 协议版本
     * @param data 输出的日志
     */
    abstract fun log(type: LogType, version: String, data: Any)
}

package com.calverex.smart.earphone.enhance.api

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.earphone.enhance.api.bean.RecordParams
import com.calverex.smart.earphone.enhance.api.bean.RecordParamsV2
import com.calverex.smart.earphone.enhance.api.bean.RecordStatusBean
import com.calverex.smart.earphone.enhance.api.listener.INativeAbilityListener
import com.calverex.smart.earphone.enhance.api.listener.IPushRouteInfoListener
import com.calverex.smart.earphone.enhance.api.listener.IRecordListener
import com.calverex.smart.sdk.api.IResultCallback

/**
 *
 * 录音服务抽象类
 *
 * 定义录音功能的核心接口，包括录音控制、状态管理、事件监听等
 */
abstract class AbsRecordService : MicroService() {

    /**
     * 开始录音
     *
     * @param deviceId 设备ID
     * @param recordParams 录音参数
     * @param listener 录音结果回调
     */
    @Deprecated("Outdated method")
    abstract fun startRecord(deviceId: String, recordParams: RecordParams, listener: IResultCallback?)

    /**
     * Replacement for the deprecated startRecord, taking RecordParamsV2; controlRecord takes the
     * same parameter type.
     */
    abstract fun startRecordV2(deviceId: String, recordParams: RecordParamsV2, listener: IResultCallback?)

    /**
     * 恢复录音
     *
     * @param deviceId 设备ID
     * @param listener 录音结果回调
     */
    abstract fun resumeRecord(deviceId: String, listener: IResultCallback?)

    /**
     * 停止录音
     *
     * @param deviceId 设备ID
     * @param listener 录音结果回调
     */
    abstract fun stopRecord(deviceId: String, listener: IResultCallback?)

    /**
     * 根据参数开始或停止录音
     * @param operate true: 开始录音, false: 停止录音
     * @param deviceId 设备ID
     * @param recordParams 录音参数
     * @param listener 录音结果回调
     */
    abstract fun controlRecord(operate: Boolean,deviceId: String, recordParams: RecordParamsV2, listener: IResultCallback?)
    /**
     * 暂停录音
     *
     * @param deviceId 设备ID
     * @param listener 录音结果回调
     */
    abstract fun pauseRecord(deviceId: String, listener: IResultCallback?)


    /**
     * 指定通道开始录音
     * @param deviceId 设备ID
     * @param recordChannel 录音通道
     * @param listener 结果回调
     */
    abstract fun startRecordOnChannel(deviceId: String, recordChannel: Int, listener: IResultCallback?)

    /**
     * 获取录音状态
     *
     * @param deviceId 设备ID
     * @return 录音状态，如果未录音则返回null
     */
    abstract fun getRecordStatus(deviceId: String): RecordStatusBean?

    /**
     * 注册推送路由信息监听器
     *
     * @param listener 推送路由信息监听器
     */
    abstract fun registerPushRouteListener(listener: IPushRouteInfoListener)
    /**
     * 移除推送路由信息监听器
     *
     * @param listener 推送路由信息监听器
     */
    abstract fun unregisterPushRouteListener(listener: IPushRouteInfoListener)
    /**
     * 添加录音状态监听器
     *
     * @param recordListener 录音状态监听器
     */
    abstract fun registerRecordListener(recordListener: IRecordListener?)

    /**
     * 移除录音状态监听器
     *
     * @param recordListener 录音状态监听器
     */
    abstract fun unregisterRecordListener(recordListener: IRecordListener?)

    /**
     * 添加原生能力监听器
     *
     * @param listener 原生能力监听器
     */
    abstract fun registerNativeAbilityListener(listener: INativeAbilityListener)

    /**
     * 移除原生能力监听器
     *
     * @param listener 原生能力监听器
     */
    abstract fun unregisterNativeAbilityListener(listener: INativeAbilityListener)
}

package com.calverex.smart.earphone.enhance.api

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.earphone.enhance.api.bean.request.TaskStatusParam
import com.calverex.smart.earphone.enhance.api.bean.request.TaskStatusResponse
import com.calverex.smart.earphone.enhance.api.bean.request.TranscribeParam
import com.calverex.smart.earphone.enhance.api.listener.IRecordCallBack
import com.calverex.smart.earphone.enhance.api.listener.IRecordListener
import com.calverex.smart.sdk.api.IResultCallback

/**
 * 录音转写相关操作
 */
abstract class AbsTransferService: MicroService() {

    /**
     * Takes a single nullable listener, so setting one replaces the previous one and null can
     * clear it. Contrast this with the register and unregister pair in AbsRecordService.
     */
    abstract fun setRecordListener(recordListener: IRecordListener?)
    /**
     * 查询任务状态
     * @param param 任务状态查询请求参数
     * @param callback 查询结果回调
     */
    abstract fun queryTaskStatus(param: TaskStatusParam, callback: IRecordCallBack<TaskStatusResponse>)

    /**
     * 获取文稿
     * @param recordTransferId 录音ID
     * @param from 来源类型
     * @param callback 查询结果回调
     */
    abstract fun fetchTranscribeText(recordTransferId: Long, from: Int, callback: IRecordCallBack<String?>)

    /**
     * 获取译文
     * @param recordTransferId 录音ID
     * @param from 来源类型
     * @param callback 查询结果回调
     */
    abstract fun fetchTranslateText(recordTransferId: Long, from: Int, callback: IRecordCallBack<String?>)

    /**
     * 查询转录结果
     * @param deviceId 设备ID
     * @param bizType 业务类型
     * @param callback 操作结果回调
     */
    abstract fun queryTransferResult(deviceId: String, bizType: String, callback: IRecordCallBack<String?>)

    /**
     * 提交任务
     * @param param 转录请求参数
     * @param callback 操作结果回调
     */
    abstract fun submitTranscribeTask(param: TranscribeParam, callback: IResultCallback)
}

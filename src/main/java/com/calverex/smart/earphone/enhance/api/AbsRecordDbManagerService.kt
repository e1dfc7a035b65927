package com.calverex.smart.earphone.enhance.api

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.earphone.enhance.api.bean.CountFilesParam
import com.calverex.smart.earphone.enhance.api.bean.DirectoriesParam
import com.calverex.smart.earphone.enhance.api.bean.DirectoryCreateParam
import com.calverex.smart.earphone.enhance.api.bean.DirectoryResult
import com.calverex.smart.earphone.enhance.api.bean.DirectoryUpdateParam
import com.calverex.smart.earphone.enhance.api.bean.FileCreateParam
import com.calverex.smart.earphone.enhance.api.bean.FileTransferItem
import com.calverex.smart.earphone.enhance.api.bean.FileUpdateParam
import com.calverex.smart.earphone.enhance.api.bean.FilesParam
import com.calverex.smart.earphone.enhance.api.bean.RecordTransferRealTimeResult
import com.calverex.smart.earphone.enhance.api.bean.RecordTransferResultBean
import com.calverex.smart.earphone.enhance.api.bean.RemoveParam
import com.calverex.smart.earphone.enhance.api.bean.ttt.RecordUpdateInfo
import com.calverex.smart.earphone.enhance.api.listener.IRecordCallBack
import com.calverex.smart.earphone.enhance.api.listener.IRecordFileUpdateCallback
import com.calverex.smart.sdk.api.IResultCallback

/**
 * 录音文件操作接口
 * 提供录音文件的各种操作方法
 */
abstract class AbsRecordDbManagerService: MicroService() {
    /**
     * 注册文件状态更新回调
     * @param callback 文件状态更新回调
     */
    abstract fun registerFileUpdateCallback(callback: IRecordFileUpdateCallback<List<RecordUpdateInfo>>)

    /**
     * 更新文本内容
     * @param recordTransferId 录音ID
     * @param text 文本内容
     * @param callback 操作结果回调
     */
    abstract fun updateRecordText(recordTransferId: Long, text: String, callback: IResultCallback)

    /**
     * 更新纪要内容
     * @param recordTransferId 录音ID
     * @param text 纪要内容
     * @param callback 操作结果回调
     */
    abstract fun updateRecordSummary(recordTransferId: Long, text: String, callback: IResultCallback)

    /**
     * 更新目录
     * @param params 批量更新目录的参数
     * @param callback 操作结果回调
     */
    abstract fun updateDirectory(params: DirectoryUpdateParam, callback: IResultCallback)

    /**
     * 更新文件
     * @param params 批量更新文件的参数
     * @param callback 操作结果回调
     */
    abstract fun updateFile(params: FileUpdateParam, callback: IResultCallback)

    /**
     * 更新ASR结果
     * @param asrId ASR ID
     * @param text 文本内容
     * @param asr ASR结果
     * @param translate 翻译内容
     * @param callback 操作结果回调
     */
    abstract fun updateAsrResult(asrId: Long, text: String?, asr: String?, translate: String?, callback: IResultCallback)

    /**
     * 创建目录
     * @param params 创建目录的参数
     * @param callback 操作结果回调
     */
    abstract fun createDirectory(params: DirectoryCreateParam, callback: IResultCallback)

    /**
     * 创建文件
     * @param params 创建文件的参数
     * @param callback 操作结果回调
     */
    abstract fun createFile(params: FileCreateParam, callback: IResultCallback)

    /**
     * 注销文件状态更新回调
     * @param callback 文件状态更新回调
     */
    abstract fun unregisterFileUpdateCallback(callback: IRecordFileUpdateCallback<List<RecordUpdateInfo>>)

    /**
     * 插入传输项到数据库
     * @param params 批量插入传输项的参数
     * @param callback 操作结果回调
     */
    abstract fun insertTransferItems(params: List<FileTransferItem>, callback: IResultCallback)

    /**
     * 统计文件数量
     * @param params 统计文件数量的参数
     * @param callback 操作结果回调
     */
    abstract fun countFiles(params: CountFilesParam, callback: IRecordCallBack<Int?>)

    /**
     * 查询目录
     * @param params 查询目录的参数
     * @param callback 查询结果回调
     */
    abstract fun queryDirectories(params: DirectoriesParam, callback: IRecordCallBack<List<DirectoryResult?>?>)

    /**
     * 查询文件
     * @param params 查询文件的参数
     * @param callback 查询结果回调
     */
    abstract fun queryFiles(params: FilesParam, callback: IRecordCallBack<List<RecordTransferResultBean?>?>)

    /**
     * 根据文件ID查询振幅
     * @param fileId 文件ID
     * @param amplitudeMaxCount 最大振幅数量
     * @param callback 查询结果回调
     */
    abstract fun queryAmplitudesByFileId(fileId: Long, amplitudeMaxCount: Int, callback: IRecordCallBack<RecordTransferResultBean?>)

    /**
     * 根据录音ID查询振幅
     * @param recordId 录音ID
     * @param amplitudeMaxCount 最大振幅数量
     * @param callback 查询结果回调
     */
    abstract fun queryAmplitudesByRecordId(recordId: String, amplitudeMaxCount: Int, callback: IRecordCallBack<RecordTransferResultBean?>)

    /**
     * 获取实时结果
     * @param fileId 文件ID
     * @param recordId 录音ID
     * @param asrId ASR ID
     * @param callback 查询结果回调
     */
    abstract fun queryRealTimeResults(fileId: String?, recordId: String?, asrId: String?, callback: IRecordCallBack<List<RecordTransferRealTimeResult?>?>)

    /**
     * 删除目录
     * @param directoryId 目录ID
     * @param callback 操作结果回调
     */
    abstract fun deleteDirectory(directoryId: Long, callback: IResultCallback)

    /**
     * 删除记录
     * @param params 删除记录的参数
     * @param callback 操作结果回调
     */
    abstract fun deleteRecord(params: RemoveParam, callback: IResultCallback)

    /**
     * 批量删除记录
     * @param params 批量删除记录的参数
     * @param callback 操作结果回调
     */
    abstract fun deleteRecords(params: MutableList<RemoveParam>, callback: IResultCallback)
}

/*
 * Declares the storage contract for translation records as a MicroService. Callers can list
 * records by query parameters, fetch one record or its real-time results by numeric translate id,
 * update a record, or delete one. Lookups deliver their data through ITranslateCallBack, while
 * update and delete report only success or failure through IResultCallback.
 */
package com.calverex.smart.efficiency.translation.api

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.efficiency.translation.api.bean.GetTranslateRecordsParam
import com.calverex.smart.efficiency.translation.api.bean.TranslateRealTimeResultBean
import com.calverex.smart.efficiency.translation.api.bean.TranslationRecords
import com.calverex.smart.efficiency.translation.api.bean.UpdateTranslateRecordParam
import com.calverex.smart.efficiency.translation.api.listener.ITranslateCallBack
import com.calverex.smart.sdk.api.IResultCallback

/**
 * Subclasses supply every operation. All results come back through the listener rather than a
 * return value, so no data is available when a call returns.
 */
abstract class AbsEfficiencyDbService : MicroService() {

    // 获取翻译任务列表
    abstract fun getTranslateRecords(
        params: GetTranslateRecordsParam,
        listener: ITranslateCallBack<List<TranslationRecords>>
    )

    // 查询翻译任务的实时翻译结果
    abstract fun getTranslateRealTimeResult(
        translateId:Long,
        listener: ITranslateCallBack<List<TranslateRealTimeResultBean>>
    )

    // 根据翻译id获取翻译记录信息
    abstract fun getTranslationRecord(
        translateId:Long,
        listener: ITranslateCallBack<TranslationRecords>
    )

    // 修改翻译任务属性
    abstract fun updateTranslateRecord(
        params: UpdateTranslateRecordParam,
        listener: IResultCallback
    )

    // 根据翻译任务id删除翻译记录
    abstract fun removeTranslateRecord(
        translateId:Long,
        listener: IResultCallback
    )

}

/*
 * Declares the smart-summary contract as a MicroService. Callers start summary generation for a
 * translation, read the finished summary text by translate id, and query the status of several
 * summary tasks at once.
 */
package com.calverex.smart.efficiency.translation.api

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.efficiency.translation.api.bean.ProcessTranslateSummaryParam
import com.calverex.smart.efficiency.translation.api.bean.SummaryStatusResponse
import com.calverex.smart.efficiency.translation.api.listener.ITranslateCallBack
import com.calverex.smart.sdk.api.IResultCallback

/**
 * The batch status query takes string ids plus a device id, unlike the Long id of the
 * single-summary lookup, so callers must convert ids before querying.
 */
abstract class AbsEfficiencySummaryService : MicroService() {

    // 生成智能摘要
    abstract fun processTranslateSummary(
        param: ProcessTranslateSummaryParam,
        listener: IResultCallback
    )

    // 根据翻译id查询对应智能摘要
    abstract fun getTranslateSummary(
        translateId:Long,
        listener: ITranslateCallBack<String>
    )

    // 根据翻译id列表查询对应摘要任务的状态
    abstract fun getSummaryStatus(
        deviceId:String,
        translateIds:List<String>,
        listener: ITranslateCallBack<SummaryStatusResponse>
    )

}

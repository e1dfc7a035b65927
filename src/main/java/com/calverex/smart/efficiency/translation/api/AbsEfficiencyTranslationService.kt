/*
 * Declares the live-translation control contract as a MicroService. A task starts from
 * TranslateTaskParams, and later calls cancel it, pause or resume one channel, or delete it by a
 * string context id.
 */
package com.calverex.smart.efficiency.translation.api

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.efficiency.translation.api.bean.TranslateTaskParams
import com.calverex.smart.efficiency.translation.api.listener.ITranslateListener
import com.calverex.smart.sdk.api.IResultCallback

/**
 * Every listener is nullable, so callers may ignore the outcome. completeTranslate takes no
 * context id and reports through ITranslateListener instead of IResultCallback.
 */
abstract class AbsEfficiencyTranslationService : MicroService() {

    // start, 启动翻译
    abstract fun startTranslate(
        params: TranslateTaskParams,
        listener: IResultCallback?
    )

    // cancel, 取消翻译
    abstract fun cancelTranslate(
        contextId: String,
        listener: IResultCallback?
    )

    // complete, 完成翻译
    abstract fun completeTranslate(
        listener: ITranslateListener?,
    )

    // pauseResume, 暂停/恢复翻译
    abstract fun pauseResumeTranslate(
        contextId: String,
        channel: Int,
        listener: IResultCallback?
    )

    // deleteContext, 删除上下文
    abstract fun deleteContext(
        contextId: String,
        listener: IResultCallback?
    )
}

/*
 * Runs when an upload is cancelled. It drops the item from the view model's pending ids, tears
 * down the uploader, and marks the item Canceled in optionParams on the main thread.
 */
package com.calverex.smart.ai.aiassistant.ui.vm

import com.calverex.smart.ai.aiassistant.ui.data.AIOptionParams
import com.calverex.smart.ai.aiassistant.ui.data.AIOptionResBean
import com.calverex.smart.ai.aiassistant.ui.data.ResStatus
import com.calverex.smart.ai.aiassistant.ui.data.StatusCode
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.file.uploader.interf.IFileUploader
import android.os.Handler
import android.os.Looper

import java.util.ArrayList

internal class UploadCancelHandler(
    private val bean: AIOptionResBean,
    private val model: AIOptionsSelectViewModel,
    private val uploader: IFileUploader
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        L.w("AI_LOG_AIOptionsSelectViewModel", "id: ${bean.id} upload cancelled.")
        model.pendingIds.remove(bean.id)
        // A failure during teardown is logged and swallowed, so the status update below still
        // takes place.
        try {
            uploader.onDestroy()
        } catch (e: Exception) {
            L.e(
                "AI_LOG_AIOptionsSelectViewModel",
                "id: ${bean.id} cancel fileUploader error when destroy: ${e.message}",
                e
            )
        }
        // The copy keeps the captured bean's fields and swaps only its status.
        val newBean = bean.copy(
            status = ResStatus.Canceled(
                code = StatusCode.CANCELED
            )
        )
        // The update is read and set on the main thread, so this may run off the main thread. If no
        // params exist yet, empty params with usage hidden are set instead.
        Handler(Looper.getMainLooper()).post {
            // Runs as a later main-loop message, so it lands after invoke has returned.
            model.optionParams.value =
                model.optionParams.value?.updateRes(bean.id, newBean) ?: AIOptionParams(
                    usageVisible = false,
                    optionResList = ArrayList()
                )
        }
    }
}

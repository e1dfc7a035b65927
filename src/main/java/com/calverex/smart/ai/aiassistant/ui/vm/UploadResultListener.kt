/*
 * Bridges an upload callback into a suspended coroutine. Whichever of onSuccess or onError arrives
 * first while the continuation is active removes the item from pending ids. It then resumes the
 * coroutine with a copy of the bean carrying Succeed or Failed status. Callbacks that arrive after
 * cancellation or after resumption are logged and ignored, leaving pendingIds to the cancel path.
 */
package com.calverex.smart.ai.aiassistant.ui.vm

import com.calverex.smart.ai.aiassistant.ui.data.AIOptionResBean
import com.calverex.smart.ai.aiassistant.ui.data.ResStatus
import com.calverex.smart.ai.aiassistant.ui.data.StatusCode
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.file.uploader.bean.FileUploadResult
import com.calverex.smart.home.sdk.callback.IThingResultCallback

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

class UploadResultListener(
    private val bean: AIOptionResBean,
    private val cont: CancellableContinuation<AIOptionResBean>,
    private val model: AIOptionsSelectViewModel
) : IThingResultCallback<FileUploadResult> {
    override fun onSuccess(result: FileUploadResult?) {
        L.i("AI_LOG_AIOptionsSelectViewModel", "id: ${bean.id} onSuccess: $result")
        // Resuming a continuation that has already resumed throws IllegalStateException, so this
        // check keeps a late or repeated callback from crashing.
        if (!cont.isActive) {
            L.e(
                "AI_LOG_AIOptionsSelectViewModel",
                "id: ${bean.id} onSuccess but cont is not active, maybe cancelled already."
            )
            return
        }
        model.pendingIds.remove(bean.id)
        val newBean = bean.copy(
            status = ResStatus.Succeed(
                code = StatusCode.SUCCEED,
                bizUrl = result?.bizUrl.orEmpty(),
                publicUrl = result?.publicUrl
            )
        )
        cont.resume(newBean)
    }

    override fun onError(code: String?, error: String?) {
        L.e("AI_LOG_AIOptionsSelectViewModel", "id: ${bean.id} onError: $error")
        if (!cont.isActive) {
            L.e(
                "AI_LOG_AIOptionsSelectViewModel",
                "id: ${bean.id} onError but cont is not active, maybe cancelled already."
            )
            return
        }
        model.pendingIds.remove(bean.id)
        val newBean = bean.copy(
            status = ResStatus.Failed(
                code = StatusCode.FAILED,
                subCode = code ?: "-1",
                message = error
            )
        )
        cont.resume(newBean)
    }
}

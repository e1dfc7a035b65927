/*
 * Stores the Long id returned by a successful transform-queue request in the service's
 * recordFileIds, where syncRecordFilesToCloud later collects it; errors are ignored.
 */
package com.calverex.smart.earphone.enhance

import androidx.annotation.RequiresApi
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.device.filetrans.FileInfoModel

internal class TransformQueueCallback(
    private val model: FileInfoModel,
    private val impl: AIFileDownloadServiceImpl
) : IThingResultCallback<Long> {
    fun recordFileId(fileId: Long) {
        impl.recordFileIds.add(fileId)
    }

    @RequiresApi
    override fun onError(errorCode: String?, errorMessage: String?) {}

    override fun onSuccess(result: Long) {
        recordFileId(result)
    }
}

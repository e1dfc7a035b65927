/*
 * Result callback for a file deletion request. It logs the outcome and then runs onDone on both
 * success and error, so the caller continues the same way whatever the result.
 */
package com.calverex.smart.earphone.enhance

import com.calverex.smart.earphone.enhance.utils.Logger
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.device.filetrans.FileResponse

private const val TAG = "earphone_enhance_AIFileDownloadServiceImpl"

class DeleteFilesCallback(
    private val onDone: () -> Unit
) : IThingResultCallback<List<FileResponse>> {
    override fun onSuccess(result: List<FileResponse>?) {
        Logger.d(TAG, "deleteFiles - onSuccess")
        onDone()
    }

    override fun onError(errorCode: String?, errorMessage: String?) {
        Logger.error(TAG, "deleteFiles - onError: code=$errorCode, msg=$errorMessage")
        onDone()
    }
}

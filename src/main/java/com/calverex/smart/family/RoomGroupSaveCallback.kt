/*
 * Listener for saving room sort order: errors are forwarded unchanged, while success reports the
 * result string (empty when null) to the caller before telling the tracker that tags in the family
 * were reordered.
 */
package com.calverex.smart.family

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.family.base.IResponse

internal class RoomGroupSaveCallback(
    private val callback: IResponse<String>,
    private val roomUseCase: RoomTagUseCaseImpl,
    private val familyId: Long
): Business.ResultListener<String> {
    override fun onFailure(
        bizResponse: BusinessResponse?,
        bizResult: String?,
        apiName: String?
    ) {
        callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
    }

    override fun onSuccess(
        bizResponse: BusinessResponse?,
        bizResult: String?,
        apiName: String?
    ) {
        callback.onSuccess(bizResult ?: "")
        // Runs only after the caller's callback has returned.
        roomUseCase.trackUseCase.notifyTagsReordered(familyId)
    }

}

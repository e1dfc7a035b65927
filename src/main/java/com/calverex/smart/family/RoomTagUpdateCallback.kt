/*
 * Listener used when creating a room group: it forwards errors as code and message, and on success
 * passes the result string (empty if null) to the caller before asking the tracker to refresh tags
 * for the family.
 */
package com.calverex.smart.family

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.family.base.IResponse

internal class RoomTagUpdateCallback(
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
        roomUseCase.trackUseCase.notifyFamilyTagsChanged(familyId)
    }
}

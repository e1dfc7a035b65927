/*
 * Listener for room tag creation that turns the numeric id returned by the server into the string
 * the caller expects, then notifies tracking with the family id and name captured at construction.
 */
package com.calverex.smart.family

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.family.base.IResponse

internal class RoomCreateCallback(
    private val callback: IResponse<String>,
    private val roomUseCase: RoomTagUseCaseImpl,
    private val familyId: Long,
    private val name: String
 ): Business.ResultListener<Long> {
    override fun onFailure(
        bizResponse: BusinessResponse?,
        bizResult: Long?,
        apiName: String?
    ) {
        callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
    }

    override fun onSuccess(
        bizResponse: BusinessResponse?,
        bizResult: Long?,
        apiName: String?
    ) {
        // For example 1024 becomes "1024"; a null result yields an empty string.
        val roomTagId = bizResult?.toString() ?: ""
        callback.onSuccess(roomTagId)
        roomUseCase.trackUseCase.notifyTagAdded(familyId, name)
    }
}

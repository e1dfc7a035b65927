/*
 * Business listener whose collaborators are assigned as properties after construction; roomUseCase
 * and callback must both be set before a result arrives, because reading an unset lateinit
 * property throws.
 */
package com.calverex.smart.family

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.family.base.IResponse

internal class DeferredRoomGroupCallback: Business.ResultListener<String> {

    lateinit var roomUseCase: RoomTagUseCaseImpl
    lateinit var callback: IResponse<String>
    /**
     * Family id passed to the reorder notification; it stays 0 if never assigned.
     */
    var gid: Long = 0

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
        roomUseCase.trackUseCase.notifyTagsReordered(gid)
    }
}

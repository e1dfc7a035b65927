package com.calverex.smart.family

import com.calverex.smart.family.member.callback.IFamilyMemberResultCallback
import com.calverex.smart.family.usecase.interf.IMemberUseCase
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.api.IResultCallback

/**
 * The members use case; it holds nothing to release.
 */
class MemberUseCaseImpl : IMemberUseCase {
    override fun processInvitation(homeId: Long, isAgree: Boolean, callback: IFamilyMemberResultCallback) {
        ThingHomeSdk.getMemberInstance().processInvitation(homeId, isAgree, object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                callback.onError(code, error)
            }

            override fun onSuccess() {
                callback.onSuccess()
            }
        })
    }

    override fun onDestroy() {
    }
}

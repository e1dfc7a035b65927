/*
 * Connects the family member screens to the cloud. Answering an invitation goes through the home
 * SDK's member instance, while creating an invitation message is a direct API request that needs
 * the user's session. Each method turns the SDK's or the network layer's callback into the family
 * callback, passing success, and the error code and message, through unchanged.
 */
package com.calverex.smart.family

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.family.base.api.bean.InvitationMessageBean
import com.calverex.smart.family.member.callback.IFamilyMemberDataCallback
import com.calverex.smart.family.member.callback.IFamilyMemberResultCallback
import com.calverex.smart.family.usecase.interf.IMemberUseCase
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.api.IResultCallback

/**
 * The members use case; it holds nothing to release.
 */
class MemberUseCaseImpl : IMemberUseCase {
    override fun processInvitation(homeId: Long, isAgree: Boolean, callback: IFamilyMemberResultCallback) {
        // The SDK's error and success are relayed one to one to the family callback.
        ThingHomeSdk.getMemberInstance().processInvitation(homeId, isAgree, object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                callback.onError(code, error)
            }

            override fun onSuccess() {
                callback.onSuccess()
            }
        })
    }

    override fun getInvitationMessage(homeId: Long, role: Int, memberId: Long?,
                                      callback: IFamilyMemberDataCallback<InvitationMessageBean>) {
        // API name chosen here; the cloud answers the invitation's code and message text
        val params = ApiParams("thing.m.invitation.create", "1.0")
        // The home id goes both into the request's group id and into the gid post field.
        params.setGid(homeId)
        params.putPostData("gid", homeId)
        params.putPostData("role", role)
        // memberId is sent only when given; with null the field is left out of the post data.
        memberId?.let { params.putPostData("memberId", it) }
        params.setSessionRequire(true)
        Business().asyncRequest(params, InvitationMessageBean::class.java, object : Business.ResultListener<InvitationMessageBean> {
            override fun onSuccess(bizResponse: BusinessResponse?, message: InvitationMessageBean?, apiName: String?) {
                // The parsed bean may be null and is passed on as it is.
                callback.onSuccess(message)
            }

            override fun onFailure(bizResponse: BusinessResponse, message: InvitationMessageBean?, apiName: String?) {
                // On failure only the response's error code and message reach the caller; any
                // parsed bean is dropped.
                callback.onError(bizResponse.errorCode, bizResponse.errorMsg)
            }
        })
    }

    override fun onDestroy() {
    }
}

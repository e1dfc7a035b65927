package com.calverex.smart.family.usecase.interf

import com.calverex.smart.family.base.api.bean.InvitationMessageBean
import com.calverex.smart.family.member.callback.IFamilyMemberDataCallback
import com.calverex.smart.family.member.callback.IFamilyMemberResultCallback

/**
 * The members of a family.
 */
interface IMemberUseCase : BaseUseCase {
    /**
     * Accepts ([isAgree] true) or declines the invitation to the home [homeId].
     */
    fun processInvitation(homeId: Long, isAgree: Boolean, callback: IFamilyMemberResultCallback)

    /**
     * An invitation to the home [homeId] for [role] (and the member [memberId], when one is named):
     * its code and message.
     */
    fun getInvitationMessage(homeId: Long, role: Int, memberId: Long?, callback: IFamilyMemberDataCallback<InvitationMessageBean>)
}

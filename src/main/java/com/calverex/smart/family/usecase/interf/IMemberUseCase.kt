package com.calverex.smart.family.usecase.interf

import com.calverex.smart.family.member.callback.IFamilyMemberResultCallback

/**
 * The members of a family.
 */
interface IMemberUseCase : BaseUseCase {
    /**
     * Accepts ([isAgree] true) or declines the invitation to the home [homeId].
     */
    fun processInvitation(homeId: Long, isAgree: Boolean, callback: IFamilyMemberResultCallback)
}

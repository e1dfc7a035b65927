/*
 * Same forwarding shape as FamilyMemberModel$3 but with its own codes; owner must be assigned
 * before either callback runs, because this class never sets it.
 */
package com.calverex.smart.familymember.model.impl;

import com.calverex.smart.family.member.callback.IFamilyMemberResultCallback;

// Forwards the result to the owning model with codes 13 / 23
class FamilyMemberModel$5
    implements IFamilyMemberResultCallback
{

    FamilyMemberModel owner;

    @Override
    public void onError(String errorCode, String errorMsg)
    {
        owner.resultError(23, errorCode, errorMsg);
    }

    @Override
    public void onSuccess()
    {
        owner.resultSuccess(13, "");
    }
}

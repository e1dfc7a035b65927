/*
 * Removes a member from a home through the AbsFamilyService micro-service and, after answering the
 * caller, broadcasts a remove-member event carrying the outcome and the member id.
 */
package com.calverex.smart.family.member.domain.usecase.impl;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.family.base.utils.FamilyEventUtils;
import com.calverex.smart.family.member.callback.IFamilyMemberResultCallback;
import com.calverex.smart.family.member.domain.usecase.IRemoveMemberUseCase;
import com.calverex.smart.sdk.api.IResultCallback;

public class RemoveMemberUseCase implements IRemoveMemberUseCase {

    /**
     * May be null when the service is not registered; it is resolved once in the constructor.
     */
    private final AbsFamilyService familyService;

    public static IRemoveMemberUseCase create() {
        return new RemoveMemberUseCase();
    }

    public RemoveMemberUseCase() {
        this.familyService = (AbsFamilyService) MicroServiceManager.getInstance().findService(AbsFamilyService.class.getName());
    }

    @Override
    public void removeMember(final long homeId, final long memberId, final IFamilyMemberResultCallback callback) {
        // With no service the call returns without invoking the callback or sending an event.
        if (familyService == null) {
            return;
        }
        String L = "removeMember is called homeId=" + homeId + " memberId=" + memberId;
        familyService.removeMember(homeId, memberId, new IResultCallback() {

            @Override
            public void onError(String errorCode, String error) {
                // The caller hears first, then the event is sent with false; the success path
                // sends true in the same order.
                callback.onError(errorCode, error);
                FamilyEventUtils.sendRemoveMemberEvent(false,memberId);
            }

            @Override
            public void onSuccess() {
                callback.onSuccess();
                FamilyEventUtils.sendRemoveMemberEvent(true,memberId);
            }
        });
    }

}

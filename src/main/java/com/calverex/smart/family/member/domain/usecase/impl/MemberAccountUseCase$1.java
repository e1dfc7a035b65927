/*
 * Finishes adding a member account once the SDK reports the result. Failures go straight to the
 * caller; on success the account string is returned, after saving authorised rooms and scenes when
 * the role is -1.
 */
package com.calverex.smart.family.member.domain.usecase.impl;

import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.family.base.utils.FamilyEventUtils;
import com.calverex.smart.family.member.callback.IFamilyMemberDataCallback;
import com.calverex.smart.family.member.domain.bean.MemberWrapperBean;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.concurrent.CountDownLatch;

class MemberAccountUseCase$1 implements IResultCallback {
    final MemberAccountUseCase memberAccountUseCase;
    final IFamilyMemberDataCallback callback;
    final MemberWrapperBean bean;

    /**
     * Holds the use case to reach its package-private save helpers, plus the request bean whose
     * ids and lists drive them.
     */
    MemberAccountUseCase$1(MemberAccountUseCase useCase, IFamilyMemberDataCallback callback, MemberWrapperBean bean) {
        this.memberAccountUseCase = useCase;
        this.callback = callback;
        this.bean = bean;
    }

    @Override
    public void onError(String s, String s1) {
        callback.onError(s, s1);
    }

    @Override
    public void onSuccess() {
        if (bean.getRole() == -1){
            // Count 2 matches the two helpers, which each count down once on every path, so the
            // await below ends after both saves finish.
            CountDownLatch latch = new CountDownLatch(2);
            memberAccountUseCase.saveAuthRooms(latch,  bean.getHomeId(), bean.getMemberId(), bean.getAuthRoomIds());
            memberAccountUseCase.saveAuthScenes(latch,  bean.getHomeId(), bean.getMemberId(), bean.getAuthSceneIds());
            ThreadEnv.executor().execute(new Runnable() {
                @Override
                public void run() {
                    try{
                        latch.await();
                    }catch (InterruptedException e){
                        e.printStackTrace();
                    } finally {
                        // Inside finally so the caller gets the account even if the wait is
                        // interrupted; no add-account event is sent on this branch.
                        callback.onSuccess(bean.getAccount());
                    }
                }
            });
        }else {
            callback.onSuccess(bean.getAccount());
            // The event goes out only after the caller has been answered.
            FamilyEventUtils.sendAddMemberAccountEvent(bean.getMemberId(),bean.getCountryCode(),bean.getAccount(),bean.getRole());
        }
    }
}

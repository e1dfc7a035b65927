/*
 * Adds an account to an existing member through the home plugin's member API and hands the outcome
 * to MemberAccountUseCase$1. That callback calls back into saveAuthRooms and saveAuthScenes, which
 * is why they are package-private rather than private. It waits on a two-count latch that each
 * helper counts down exactly once.
 */
package com.calverex.smart.family.member.domain.usecase.impl;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.family.member.callback.IFamilyMemberDataCallback;
import com.calverex.smart.family.member.domain.bean.MemberWrapperBean;
import com.calverex.smart.family.member.domain.usecase.IMemberAccountUseCase;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.List;
import java.util.concurrent.CountDownLatch;

public class MemberAccountUseCase implements IMemberAccountUseCase {

    private IThingHomePlugin homePlugin;

    public static IMemberAccountUseCase create() {
        return new MemberAccountUseCase();
    }

    public MemberAccountUseCase() {
        this.homePlugin = PluginManager.service(IThingHomePlugin.class);
    }

    /**
     * The SDK receives only member id, country code, account and role; the home id and auth lists
     * stay in the bean for the callback.
     */
    @Override
    public void addMemberAccount(final MemberWrapperBean memberWrapperBean,
                                     final IFamilyMemberDataCallback<String> callback) {
        homePlugin.getMemberInstance().addMemberAccount(memberWrapperBean.getMemberId(),
                memberWrapperBean.getCountryCode(), memberWrapperBean.getAccount(),
                memberWrapperBean.getRole(), new MemberAccountUseCase$1(this, callback, memberWrapperBean));
    }

    /**
     * homeId is a boxed Long here, so a missing home id is handled like a missing list: the save
     * is skipped but the latch still counts down.
     */
    final void saveAuthRooms(final CountDownLatch latch, Long homeId, long account, List<Long> authRoomIds){
        if (authRoomIds == null || homeId == null){
            latch.countDown();
            return;
        }
        homePlugin.getMemberInstance().saveAuthRoomList(homeId, account, authRoomIds, new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
                // The failure is only logged; the count down lets the caller still receive the
                // account.
                L.e("MemberAccountUseCase", "code : " + s + ", error : "+ s1);
                latch.countDown();
            }

            @Override
            public void onSuccess() {
                latch.countDown();
            }
        });
    }

    /**
     * Same rules as saveAuthRooms, applied to scene ids.
     */
    final void saveAuthScenes(final CountDownLatch latch, Long homeId, long account, List<String> authSceneIds){
        if (authSceneIds == null || homeId == null){
            latch.countDown();
            return;
        }
        homePlugin.getMemberInstance().saveAuthSceneList(homeId, account, authSceneIds, new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
                L.e("MemberAccountUseCase", "code : " + s + ", error : "+ s1);
                latch.countDown();
            }

            @Override
            public void onSuccess() {
                latch.countDown();
            }
        });
    }
}

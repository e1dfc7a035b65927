/*
 * Adds a member to a home through the home plugin's member API and, when the requested role is -1,
 * also saves the new member's authorised rooms and scenes. addMember converts the domain wrapper
 * into the SDK wrapper and converts the SDK result back into a family MemberBean. For role -1 it
 * hands a two-count latch to saveAuthRooms and saveAuthScenes. A pooled thread waits on that latch
 * and then answers the caller, so the result arrives only after both saves have ended, whether or
 * not they succeeded.
 */
package com.calverex.smart.family.member.domain.usecase.impl;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.family.base.api.bean.MemberBean;
import com.calverex.smart.family.member.callback.IFamilyMemberDataCallback;
import com.calverex.smart.family.member.domain.bean.MemberWrapperBean;
import com.calverex.smart.family.member.domain.usecase.IAddMemberUseCase;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * add member and save the auth list
 */
public class AddMemberUseCase implements IAddMemberUseCase {

    private IThingHomePlugin homePlugin;

    public static IAddMemberUseCase create() {
        return new AddMemberUseCase();
    }

    public AddMemberUseCase() {
        this.homePlugin = PluginManager.service(IThingHomePlugin.class);
    }

    @Override
    public void addMember(MemberWrapperBean memberWrapperBean,
                                      final IFamilyMemberDataCallback<MemberBean> callback) {
        // Auth room and scene ids are not copied into the SDK bean; they are saved by separate
        // calls once the member exists.
        com.calverex.smart.home.sdk.bean.MemberWrapperBean sdkMemberWrapperBean = new com.calverex.smart.home.sdk.bean.MemberWrapperBean
                .Builder()
                .setHomeId(memberWrapperBean.getHomeId())
                .setMemberId(memberWrapperBean.getMemberId())
                .setNickName(memberWrapperBean.getNickName())
                .setHeadPic(memberWrapperBean.getHeadPic())
                .setCountryCode(memberWrapperBean.getCountryCode())
                .setAccount(memberWrapperBean.getAccount())
                .setRole(memberWrapperBean.getRole())
                .build();
        homePlugin.getMemberInstance().addMember(sdkMemberWrapperBean, new IThingDataCallback<com.calverex.smart.home.sdk.bean.MemberBean>() {
            @Override
            public void onSuccess(com.calverex.smart.home.sdk.bean.MemberBean memberBean) {
                // Created even when the SDK result is null, so the caller always gets a non-null
                // bean, with default fields in that case.
                MemberBean bean = new MemberBean();
                if (memberBean != null) {
                    bean.setHomeId(memberBean.getHomeId());
                    bean.setHeadUrl(memberBean.getHeadPic());
                    bean.setMemberName(memberBean.getNickName());
                    bean.setAdmin(memberBean.isAdmin());
                    bean.setMemberId(memberBean.getMemberId());
                    bean.setRole(memberBean.getRole());
                }
                // The role is read from the request, not from the result; any other role reports
                // success at once without saving auth lists.
                if (memberWrapperBean.getRole() == -1){
                    // Count 2 matches the two helpers below, each of which counts down once
                    // whether its list is null, its save succeeds or it fails.
                    CountDownLatch latch = new CountDownLatch(2);
                    saveAuthRooms(latch,  bean.getHomeId(),  bean.getMemberId(), memberWrapperBean.getAuthRoomIds());
                    saveAuthScenes(latch,  bean.getHomeId(),  bean.getMemberId(), memberWrapperBean.getAuthSceneIds());
                    // Waiting on a ThreadEnv executor thread keeps the SDK callback thread free;
                    // in this branch the caller's onSuccess therefore runs on that executor
                    // thread.
                    ThreadEnv.executor().execute(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                latch.await();
                            }catch (InterruptedException e){
                                e.printStackTrace();
                            }finally {
                                // Inside finally so the caller is answered even if the wait is
                                // interrupted; save failures never reach callback.onError.
                                callback.onSuccess(bean);
                            }
                        }
                    });
                }else {
                    callback.onSuccess(bean);
                }
            }

            @Override
            public void onError(String s, String s1) {
                callback.onError(s, s1);
            }
        });
    }



    /**
     * A null list skips the SDK call but still counts down, so the waiting thread is released; the
     * account parameter receives the member id.
     */
    private void saveAuthRooms(final CountDownLatch latch, long homeId, long  account, List<Long> authRoomIds){
        if (authRoomIds == null){
            latch.countDown();
            return;
        }
        homePlugin.getMemberInstance().saveAuthRoomList(homeId, account, authRoomIds, new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
                // The failure is only logged; counting down keeps addMember reporting success.
                L.e("AddMemberUseCase", "code : " + s + ", error : "+ s1);
                latch.countDown();
            }

            @Override
            public void onSuccess() {
                latch.countDown();
            }
        });
    }

    private void saveAuthScenes(final CountDownLatch latch, long homeId, long account, List<String> authSceneIds){
        if (authSceneIds == null){
            latch.countDown();
            return;
        }
        homePlugin.getMemberInstance().saveAuthSceneList(homeId, account, authSceneIds, new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
                L.e("AddMemberUseCase", "code : " + s + ", error : "+ s1);
                latch.countDown();
            }

            @Override
            public void onSuccess() {
                latch.countDown();
            }
        });
    }
}

/*
 * Handles home invitations by routing each call to one of three backends. The home plugin's member
 * API serves invitation messages, re-invites and cancelling codes. FamilyMemberRepository updates
 * an invitation and lists invited members, and the AbsFamilyService micro-service processes an
 * invitation for a home. Results are converted from SDK or repository beans into the family
 * module's InvitationMessageBean and MemberBean before reaching the caller. onDestroy releases the
 * repository, so it belongs at the end of the use case's life.
 */
package com.calverex.smart.family.member.domain.usecase.impl;

import com.calverex.sdk.core.PluginManager;
import com.tuya.sdk.home.bean.InviteMessageBean;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.family.base.api.bean.InvitationMessageBean;
import com.calverex.smart.family.base.api.bean.MemberBean;
import com.calverex.smart.family.base.bean.InvitationMemberBean;
import com.calverex.smart.family.member.callback.IFamilyMemberDataCallback;
import com.calverex.smart.family.member.callback.IFamilyMemberResultCallback;
import com.calverex.smart.family.member.domain.data.source.FamilyMemberRepository;
import com.calverex.smart.family.member.domain.usecase.IInviteMemberUseCase;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * invite member use case
 */
public class InviteMemberUseCase implements IInviteMemberUseCase {

    /**
     * Member API source, looked up once in the constructor and used for the message, re-invite and
     * cancel calls.
     */
    private IThingHomePlugin homePlugin;
    private FamilyMemberRepository memberRepository;
    /**
     * Found through MicroServiceManager by class name and may be null when no such service is
     * registered; processInvitation checks for that.
     */
    private AbsFamilyService familyService;

    public static IInviteMemberUseCase create() {
        return new InviteMemberUseCase();
    }

    public InviteMemberUseCase() {
        homePlugin = PluginManager.service(IThingHomePlugin.class);
        // Each instance owns its own repository, which onDestroy releases.
        memberRepository = new FamilyMemberRepository();
        familyService = (AbsFamilyService) MicroServiceManager.getInstance().findService(AbsFamilyService.class.getName());
    }

    /**
     * Only the member's name and role are sent; other MemberBean fields are ignored, and the
     * callback goes to the repository unchanged.
     */
    @Override
    public void updateMemberInvitation(long homeId,
                                   MemberBean memberBean,
                                   IFamilyMemberDataCallback<Boolean> callback) {
        memberRepository.updateMemberInvitation(homeId, memberBean.getMemberName(), memberBean.getRole(), callback);
    }

    @Override
    public void processInvitation(final long homeId, final boolean action, final IFamilyMemberResultCallback callback) {
        // Without the family service the call returns at once and the callback is never invoked.
        if (familyService == null) return;
        familyService.processInvitation(homeId, action, new IResultCallback() {
            @Override
            public void onError(String errorCode, String error) {
                L.e("InviteMemberUseCase", "processInvitation failed errorCode=" + errorCode + " errorMsg=" + error);
                callback.onError(errorCode, error);
            }

            @Override
            public void onSuccess() {
                String L = "processInvitation onSuccess homeId="
                        + homeId + " action=" + action;
                callback.onSuccess();
            }
        });
    }

    @Override
    public void getInvitationMessage(long homeId, final IFamilyMemberDataCallback<InvitationMessageBean> callback) {

        // The SDK message bean is reduced to its content and invitation code; no other field
        // reaches the caller.
        homePlugin.getMemberInstance().getInvitationMessage(homeId, new IThingDataCallback<InviteMessageBean>() {
            @Override
            public void onSuccess(InviteMessageBean inviteMessageBean) {
                InvitationMessageBean bean = new InvitationMessageBean(inviteMessageBean.getInvitationMsgContent(),
                        inviteMessageBean.getInvitationCode());
                callback.onSuccess(bean);
            }

            @Override
            public void onError(String s, String s1) {
                callback.onError(s, s1);
            }
        });
    }

    @Override
    public void reInviteMember(long homeId, final IFamilyMemberDataCallback<InvitationMessageBean> callback) {

        // Same conversion as getInvitationMessage: only content and invitation code reach the
        // caller.
        homePlugin.getMemberInstance().reInviteMember(homeId, new IThingDataCallback<InviteMessageBean>() {
            @Override
            public void onSuccess(InviteMessageBean inviteMessageBean) {
                InvitationMessageBean bean = new InvitationMessageBean(inviteMessageBean.getInvitationMsgContent(),
                        inviteMessageBean.getInvitationCode());
                callback.onSuccess(bean);
            }

            @Override
            public void onError(String s, String s1) {
                callback.onError(s, s1);
            }
        });
    }

    /**
     * A null or empty repository list becomes an empty list rather than null, so callers can
     * iterate the result directly.
     */
    @Override
    public void queryInvitationMemberList(long homeId, final IFamilyMemberDataCallback<List<MemberBean>> callback) {
            memberRepository.queryInvitationList(homeId, new IFamilyMemberDataCallback<List<InvitationMemberBean>>() {
                @Override
                public void onSuccess(List<InvitationMemberBean> invitationMemberBeanList) {
                    List<MemberBean> memberBeanList = new ArrayList<>();
                    if(invitationMemberBeanList != null && !invitationMemberBeanList.isEmpty()) {
                        for (InvitationMemberBean invitationMemberBean : invitationMemberBeanList) {
                            MemberBean memberBean = new MemberBean();
                            memberBean.setAdmin(invitationMemberBean.isAdmin());
                            memberBean.setMemberName(invitationMemberBean.getName());
                            // Field names differ between the beans: dealStatus becomes
                            // memberStatus and gid becomes homeId; account, member id and head URL
                            // are not set.
                            memberBean.setMemberStatus(invitationMemberBean.getDealStatus());
                            memberBean.setRole(invitationMemberBean.getRole());
                            memberBean.setInvitationCode(invitationMemberBean.getInvitationCode());
                            memberBean.setInvitationId(invitationMemberBean.getInvitationId());
                            memberBean.setValidTime(invitationMemberBean.getValidTime());
                            memberBean.setHomeId(invitationMemberBean.getGid());
                            memberBean.setUid(invitationMemberBean.getUid());
                            memberBeanList.add(memberBean);
                        }
                    }

                    callback.onSuccess(memberBeanList);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    callback.onError(errorCode, errorMsg);
                }
            });
    }

    @Override
    public void cancelMemberInvitation(long homeId, final IFamilyMemberResultCallback callback) {
        // Success and failure are passed straight through with no logging or conversion.
        homePlugin.getMemberInstance().cancelMemberInvitationCode(homeId, new IResultCallback(){
            @Override
            public void onError(String s, String s1) {
                callback.onError(s, s1);
            }

            @Override
            public void onSuccess() {
                callback.onSuccess();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Releases the repository shared by updateMemberInvitation and queryInvitationMemberList.
        if (memberRepository != null){
            memberRepository.onDestroy();
        }
    }


}

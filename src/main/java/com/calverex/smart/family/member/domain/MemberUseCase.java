/*
 * Implements IMemberUseCase by passing each call on to a single-purpose use case, most of them
 * created for that call and then dropped. Only two are kept in fields. The role use case is
 * replaced on each queryRoles call after the previous one is destroyed. The invitation use case is
 * created on first use and then shared by inviteMember and listInvitedMembers. Device lookups go
 * through a device plugin obtained from PluginManager when the instance is built. Callers that
 * keep an instance should call the two release methods when they are done with it.
 */
package com.calverex.smart.family.member.domain;

import androidx.annotation.Nullable;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.family.base.api.bean.InvitationMessageBean;
import com.calverex.smart.family.base.api.bean.MemberBean;
import com.calverex.smart.family.base.api.bean.MemberDeviceBean;
import com.calverex.smart.family.base.api.bean.RoomAuthBean;
import com.calverex.smart.family.base.api.bean.SceneAuthBean;
import com.calverex.smart.family.member.IMemberUseCase;
import com.calverex.smart.family.member.callback.IFamilyMemberDataCallback;
import com.calverex.smart.family.member.callback.IFamilyMemberResultCallback;
import com.calverex.smart.family.member.domain.bean.MemberWrapperBean;
import com.calverex.smart.family.member.domain.usecase.IInviteMemberUseCase;
import com.calverex.smart.family.member.domain.usecase.IMemberRoleUseCase;
import com.calverex.smart.family.member.domain.usecase.impl.AddMemberUseCase;
import com.calverex.smart.family.member.domain.usecase.impl.FamilyMemberUseCase;
import com.calverex.smart.family.member.domain.usecase.impl.InviteMemberUseCase;
import com.calverex.smart.family.member.domain.usecase.impl.MemberAccountUseCase;
import com.calverex.smart.family.member.domain.usecase.impl.MemberRoleUseCase;
import com.calverex.smart.family.member.domain.usecase.impl.RemoveMemberUseCase;
import com.calverex.smart.family.member.domain.usecase.impl.RightSettingUseCase;
import com.calverex.smart.family.member.domain.usecase.impl.UpdateMemberUseCase;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;
import java.util.Map;

public class MemberUseCase implements IMemberUseCase {
    public static MemberUseCase create() {
        return new MemberUseCase();
    }

    @Override
    public void setMemberRights(long homeId, long uid, List<Long> scenes, IFamilyMemberResultCallback cb) {
        // 设置权限
        RightSettingUseCase.create()
                .saveAuthRoomList(homeId, uid, scenes, cb);
    }

    @Override
    public void removeMember(long homeId, long memberId, IFamilyMemberResultCallback cb) {
        RemoveMemberUseCase.create()
                .removeMember(homeId, memberId, cb);
    }

    @Override
    public void queryRoles(IFamilyMemberDataCallback<Boolean> callback) {
        // Releases any earlier role use case before replacing it. releaseRoleUseCase only reaches
        // the latest one.
        if (roleUseCase != null) {
            roleUseCase.onDestroy();
        }
        roleUseCase = MemberRoleUseCase.create();
        roleUseCase.checkRole(callback);
    }

    @Override
    public void getMember(long memberId, IFamilyMemberDataCallback<MemberBean> callback) {
        FamilyMemberUseCase.create()
                .getMember(memberId, callback);
    }

    @Override
    public void inviteMember(long homeId, MemberBean memberBean, IFamilyMemberDataCallback<Boolean> callback) {
        // Creates the invitation use case on first use and keeps it, so this method and
        // listInvitedMembers share one instance until releaseInviteUseCase runs.
        if (inviteUseCase == null) {
            inviteUseCase = InviteMemberUseCase.create();
        }

        inviteUseCase.updateMemberInvitation(homeId, memberBean, callback);
    }

    @Override
    public void setInvitationStatus(long homeId, boolean isNeedConfirm, IFamilyMemberResultCallback cb) {
        // This uses a new invitation use case rather than the kept one, so releaseInviteUseCase
        // has no effect on it; the same applies to getInvitationMessage, getInvitationInfo and
        // cancelInvitation.
        InviteMemberUseCase.create()
                .processInvitation(homeId, isNeedConfirm, cb);
    }

    @Override
    public void getSceneAuths(long homeId, long uid, IFamilyMemberDataCallback<List<SceneAuthBean>> callback) {
        RightSettingUseCase.create()
                .getAuthSceneList(homeId, uid, callback);
    }


    @Nullable
    @Override
    public DeviceBean getDeviceBean(String devId) {
        // Runs synchronously, with no callback. It needs the device plugin service to have been
        // found at construction, because devicePlugin is dereferenced without a check.
        return devicePlugin.getThingDeviceDataInstance()
                .getDeviceBean(devId);
    }

    @Override
    public void getInvitationMessage(long homeId, IFamilyMemberDataCallback<InvitationMessageBean> callback) {
        InviteMemberUseCase.create()
                .getInvitationMessage(homeId, callback);
    }

    @Override
    public void getInvitationInfo(long homeId, IFamilyMemberDataCallback<InvitationMessageBean> callback) {
        // This is served by reInviteMember rather than getInvitationMessage, so the two invitation
        // queries come from different operations even though their callbacks carry the same bean
        // type.
        InviteMemberUseCase.create()
                .reInviteMember(homeId, callback);
    }

    @Override
    public void queryMemberAccount(MemberWrapperBean member, IFamilyMemberDataCallback<String> callback) {
        // The member and callback are passed unchanged to MemberAccountUseCase.addMemberAccount,
        // whose String result reaches the callback.
        MemberAccountUseCase.create()
                .addMemberAccount(member, callback);
    }

    @Override
    public void getMemberDevices(long homeId, IFamilyMemberDataCallback<Map<String, List<MemberDeviceBean>>> callback) {
        FamilyMemberUseCase.create()
                .getMemberDeviceList(homeId, callback);
    }

    @Override
    public void listInvitedMembers(long homeId, IFamilyMemberDataCallback<List<MemberBean>> callback) {
        if (inviteUseCase == null) {
            inviteUseCase = InviteMemberUseCase.create();
        }

        inviteUseCase.queryInvitationMemberList(homeId, callback);
    }

    @Override
    public void updateMember(MemberWrapperBean memberBean, IFamilyMemberResultCallback cb) {
        UpdateMemberUseCase.create()
                .updateMember(memberBean, cb);
    }

    @Override
    public void setDeviceRights(long homeId, long uid, List<String> devices, IFamilyMemberResultCallback cb) {
        RightSettingUseCase.create()
                .saveAuthSceneList(homeId, uid, devices, cb);
    }

    @Override
    public void listMembers(long homeId, IFamilyMemberDataCallback<List<MemberBean>> callback) {
        FamilyMemberUseCase.create()
                .queryMemberList(homeId, callback);
    }

    @Override
    public void getMemberById(long homeId, long uid, IFamilyMemberDataCallback<MemberBean> callback) {
        FamilyMemberUseCase.create()
                .queryMember(homeId, uid, callback);
    }

    @Override
    public void cancelInvitation(long homeId, IFamilyMemberResultCallback callback) {
        InviteMemberUseCase.create()
                .cancelMemberInvitation(homeId, callback);
    }

    @Override
    public void addMember(MemberWrapperBean wrapperBean, IFamilyMemberDataCallback<MemberBean> callback) {
        AddMemberUseCase.create()
                .addMember(wrapperBean, callback);
    }

    @Override
    public void getRoomAuths(long homeId, long uid, IFamilyMemberDataCallback<List<RoomAuthBean>> callback) {
        RightSettingUseCase.create()
                .getAuthRoomList(homeId, uid, callback);
    }


    /**
     * Stays null until the first queryRoles call; after that it always points to the latest role
     * use case.
     */
    private IMemberRoleUseCase roleUseCase;
    /**
     * Stays null until the first inviteMember or listInvitedMembers call.
     */
    private IInviteMemberUseCase inviteUseCase;

    /**
     * Both plugin services are fetched from PluginManager once per instance, when it is
     * constructed.
     */
    private IThingUserPlugin userPlugin = PluginManager.service(IThingUserPlugin.class);
    private IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);


    @Override
    public void releaseInviteUseCase() {
        // Does nothing if neither inviteMember nor listInvitedMembers has run yet. The field is
        // not set back to null.
        if (inviteUseCase != null) {
            inviteUseCase.onDestroy();
        }
    }

    @Override
    public void releaseRoleUseCase() {
        // Role use cases from earlier queryRoles calls were already destroyed there, so only the
        // latest one is left to destroy here.
        if (roleUseCase != null) {
            roleUseCase.onDestroy();
        }
    }
}

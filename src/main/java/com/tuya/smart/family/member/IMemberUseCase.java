/*
 * Family member operations. Every method except getDeviceBean, release and clearCache returns
 * nothing and takes its callback as the last argument. IFamilyMemberDataCallback carries a value
 * of its type parameter, while IFamilyMemberResultCallback has no type parameter. Calls scoped to
 * a home take the home id first, then any member or user id.
 */
package com.tuya.smart.family.member;

import com.calverex.smart.family.base.api.bean.InvitationMessageBean;
import com.calverex.smart.family.base.api.bean.MemberBean;
import com.calverex.smart.family.base.api.bean.MemberDeviceBean;
import com.calverex.smart.family.base.api.bean.RoomAuthBean;
import com.calverex.smart.family.base.api.bean.SceneAuthBean;
import com.calverex.smart.family.member.callback.IFamilyMemberDataCallback;
import com.calverex.smart.family.member.callback.IFamilyMemberResultCallback;
import com.calverex.smart.family.member.domain.bean.MemberWrapperBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;
import java.util.Map;

public interface IMemberUseCase {
    /**
     * The result arrives as a Boolean through the data callback.
     */
    void checkMemberPermission(final IFamilyMemberDataCallback<Boolean> callback);
    /**
     * The callback parameter is named code, and it receives the invite code as a String.
     */
    void getInviteCode(MemberWrapperBean memberWrapperBean, final IFamilyMemberDataCallback<String> code);
    void getInvitationDetail(long id, final IFamilyMemberDataCallback<InvitationMessageBean> bean);

    void getFamilyMembers(long homeId, final IFamilyMemberDataCallback<List<MemberBean>> callback);
    void getActiveMembers(long homeId, final IFamilyMemberDataCallback<List<MemberBean>> callback);
    void getInvitationMessage(long homeId, final IFamilyMemberDataCallback<InvitationMessageBean> callback);

    /**
     * Takes a list of user ids, so several members are removed in one call.
     */
    void removeMembers(long homeId, long inviterId, List<Long> userIds, IFamilyMemberResultCallback callback);
    void addMember(final MemberWrapperBean memberWrapperBean, final IFamilyMemberDataCallback<MemberBean> callback);

    void exitFamily(long homeId, final IFamilyMemberResultCallback callback);

    void getMember(long homeId, long userId, IFamilyMemberDataCallback<MemberBean> callback);

    /**
     * Unlike getMember, this takes no home id.
     */
    void getMemberDetail( long userId, final IFamilyMemberDataCallback<MemberBean> callback);

    void updateMember(long homeId, MemberBean memberBean, final IFamilyMemberDataCallback<Boolean> callback);

    void inviteMembers(long homeId, long id, List<String> account, final IFamilyMemberResultCallback callback);

    void updateMemberInfo(final MemberWrapperBean memberWrapperBean, final IFamilyMemberResultCallback callback);

    /**
     * Devices come back grouped in a map from a String key to device lists.
     */
    void getMemberDevices(long userId, final IFamilyMemberDataCallback<Map<String, List<MemberDeviceBean>>> callback);

    void getRoomAuths(long homeId, long memberId, final IFamilyMemberDataCallback<List<RoomAuthBean>> callback);

    void getSceneAuths(long homeId, long memberId, final IFamilyMemberDataCallback<List<SceneAuthBean>> callback);

    void cancelInvitation(long homeId, long messageId, final IFamilyMemberResultCallback callback);

    /**
     * Returns its result directly instead of through a callback.
     */
    DeviceBean getDeviceBean(String mDevId);

    void release();

    void clearCache();

    void setMemberAdmin(long mHomeId, boolean isAdmin, IFamilyMemberResultCallback callback);
}

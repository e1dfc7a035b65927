/*
 * Declares the family-member operations the app can call: listing and fetching members, adding,
 * updating and removing them, invitations, role checks, and scene, room and device rights. Results
 * arrive later through a data callback or a result callback. The one exception is getDeviceBean,
 * which returns at once and may return null. The two release methods free the use cases that an
 * implementation keeps between calls.
 */
package com.calverex.smart.family.member;

import androidx.annotation.Nullable;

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
     * 设置成员权限
     *
     * @param homeId 家庭 ID
     * @param uid    成员 ID
     * @param scenes 场景 ID 列表
     * @param cb     结果回调
     */
    void setMemberRights(long homeId, long uid, List<Long> scenes, IFamilyMemberResultCallback cb);

    /**
     * 移除家庭成员
     *
     * @param homeId 家庭 ID
     * @param uid    成员 ID
     * @param cb     结果回调
     */

    void removeMember(long homeId, long uid, IFamilyMemberResultCallback cb);

    /**
     * 查询角色信息
     */
    void queryRoles(IFamilyMemberDataCallback<Boolean> callback);

    /**
     * 获取家庭成员信息
     *
     * @param uid 成员 ID
     */
    void getMember(long uid, IFamilyMemberDataCallback<MemberBean> callback);

    /**
     * 邀请成员
     *
     * @param homeId     家庭id
     * @param memberBean 受邀成员信息
     * @param callback   回调
     */
    void inviteMember(long homeId, MemberBean memberBean, IFamilyMemberDataCallback<Boolean> callback);

    /**
     * 设置邀请是否需要确认
     */
    void setInvitationStatus(long homeId, boolean isNeedConfirm, IFamilyMemberResultCallback cb);

    /**
     * 获取成员的场景权限
     */
    void getSceneAuths(long homeId, long uid, IFamilyMemberDataCallback<List<SceneAuthBean>> callback);

    /**
     * 获取 DeviceBean
     *
     * @param devId 设备 ID
     * @return 设备详情
     */
    @Nullable
    DeviceBean getDeviceBean(String devId);

    /**
     * 获取邀请信息
     */
    void getInvitationMessage(long homeId, IFamilyMemberDataCallback<InvitationMessageBean> callback);

    /**
     * 获取邀请信息
     */
    void getInvitationInfo(long homeId, IFamilyMemberDataCallback<InvitationMessageBean> callback);

    /**
     * 查询成员账号
     */
    void queryMemberAccount(MemberWrapperBean member, IFamilyMemberDataCallback<String> callback);

    /**
     * In MemberUseCase this destroys the invitation use case that inviteMember and
     * listInvitedMembers share.
     */
    void releaseInviteUseCase();

    /**
     * In MemberUseCase this destroys only the role use case created by the latest queryRoles.
     */
    void releaseRoleUseCase();

    /**
     * Delivers the home's member devices as a map from a String key to a list of device entries.
     */
    void getMemberDevices(long curHomeId, IFamilyMemberDataCallback<Map<String, List<MemberDeviceBean>>> callback);

    /**
     * Delivers the members invited to the home through the callback.
     */
    void listInvitedMembers(long homeId, IFamilyMemberDataCallback<List<MemberBean>> callback);

    /**
     * 更新成员
     */
    void updateMember(MemberWrapperBean memberBean, IFamilyMemberResultCallback cb);

    /**
     * Takes device IDs as Strings, whereas setMemberRights takes scene IDs as Longs.
     */
    void setDeviceRights(long homeId, long uid, List<String> list, IFamilyMemberResultCallback cb);

    /**
     * The callback, although named optional, receives the home's member list.
     */
    void listMembers(long currentHomeId, IFamilyMemberDataCallback<List<MemberBean>> optional);

    /**
     * Unlike getMember, this also takes the home ID, so the member is looked up within that home.
     */
    void getMemberById(long currentHomeId, long memberId, IFamilyMemberDataCallback<MemberBean> callback);

    /**
     * Cancels the home's pending invitation; only a result callback is given, with no data.
     */
    void cancelInvitation(long currentHomeId, IFamilyMemberResultCallback callback);

    /**
     * Delivers the created member through the callback.
     */
    void addMember(MemberWrapperBean wrapperBean, IFamilyMemberDataCallback<MemberBean> callback);

    /**
     * Counterpart of getSceneAuths that delivers the member's room permissions instead of scene
     * permissions.
     */
    void getRoomAuths(long homeId, long uid, IFamilyMemberDataCallback<List<RoomAuthBean>> callback);
}

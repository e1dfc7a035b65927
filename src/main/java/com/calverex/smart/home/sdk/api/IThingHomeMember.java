/*
 * All member calls are asynchronous. Results arrive through IResultCallback, through
 * IThingGetMemberListCallback for the list, or through an IThingDataCallback typed with a member,
 * room grants, scene grants, a device map or an invitation message.
 */
package com.calverex.smart.home.sdk.api;

import com.calverex.smart.home.sdk.bean.MemberBean;
import com.calverex.smart.home.sdk.bean.MemberWrapperBean;
import com.calverex.smart.home.sdk.bean.RoomAuthBean;
import com.calverex.smart.home.sdk.bean.scene.SceneAuthBean;
import com.calverex.smart.home.sdk.callback.IThingGetMemberListCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.tuya.sdk.home.bean.InviteMessageBean;

import java.util.List;
import java.util.Map;

/**
 * The members of the user's homes.
 */
public interface IThingHomeMember {
    void removeMember(long memberId, IResultCallback callback);

    void processInvitation(long homeId, boolean accept, IResultCallback callback);

    void queryMemberList(long homeId, IThingGetMemberListCallback callback);

    /**
     * Both addMember and updateMember take a MemberWrapperBean made with its Builder; only
     * addMember answers with a MemberBean.
     */
    void addMember(MemberWrapperBean bean, IThingDataCallback<MemberBean> callback);

    void updateMember(MemberWrapperBean bean, IResultCallback callback);

    void addMemberAccount(long memberId, String countryCode, String account, int role, IResultCallback callback);

    /**
     * Room grants go in as Long room ids per member of a home, while getAuthRoomList answers with
     * RoomAuthBean items rather than plain ids.
     */
    void saveAuthRoomList(long homeId, long memberId, List<Long> roomIds, IResultCallback callback);

    void getAuthRoomList(long homeId, long memberId, IThingDataCallback<List<RoomAuthBean>> callback);

    /**
     * Scene grants go in as rule id strings, while getAuthSceneList answers with SceneAuthBean
     * items.
     */
    void saveAuthSceneList(long homeId, long memberId, List<String> ruleIds, IResultCallback callback);

    void getAuthSceneList(long homeId, long memberId, IThingDataCallback<List<SceneAuthBean>> callback);

    void getMemberDeviceList(long homeId, IThingDataCallback<Map<String, Object>> callback);

    /**
     * This form takes no role; the overload below takes role and customRoleId as boxed Integer and
     * Long, so either may be passed as null.
     */
    void getInvitationMessage(long homeId, IThingDataCallback<InviteMessageBean> callback);

    /** An invitation that joins with the given role (and custom role, where the role is custom). */
    void getInvitationMessage(long homeId, Integer role, Long customRoleId, IThingDataCallback<InviteMessageBean> callback);

    /**
     * Also answers with an InviteMessageBean for the home, while cancelMemberInvitationCode
     * reports only success or error.
     */
    void reInviteMember(long homeId, IThingDataCallback<InviteMessageBean> callback);

    void cancelMemberInvitationCode(long homeId, IResultCallback callback);
}

/*
 * Contract for managing home members and invitations: listing, adding, updating and removing
 * members, re-inviting them or cancelling their invite codes, reading and saving which rooms and
 * scenes a member may use, uploading an avatar, and handling incoming invitations. Each method
 * reports back through a callback rather than a return value, and addMember, addMemberAccount and
 * updateMember each come in two overloads.
 */
package com.tuya.sdk.home.model;

import com.calverex.smart.android.user.api.IBooleanCallback;
import com.calverex.smart.home.sdk.bean.MemberBean;
import com.calverex.smart.home.sdk.bean.MemberWrapperBean;
import com.calverex.smart.family.base.api.bean.RoomAuthBean;
import com.calverex.smart.family.base.api.bean.SceneAuthBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaMemberResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface IMemberModel {

    void queryMemberList(long homeId, ITuyaGetMemberListCallback callback);

    void addMember(long homeId, String name, String countryCode, String account, boolean admin, ITuyaMemberResultCallback callback);

    /**
     * The two addMemberAccount overloads differ only in their last setting: a boolean admin flag
     * here, an int enableAppMesh in the next.
     */
    void addMemberAccount(long homeId, String account, String name, boolean admin, IResultCallback callback);

    void addMemberAccount(long homeId, String account, String name, int enableAppMesh, IResultCallback callback);

    void updateMemberRole(long memberId, boolean admin, IResultCallback callback);

    void updateMember(long memberId, String nickName, boolean admin, IResultCallback callback);

    /**
     * Uses the raw ITuyaDataCallback, so the result type is not fixed by this contract; the same
     * holds for the invitation queries below.
     */
    void reInviteMember(long memberId, ITuyaDataCallback callback);

    void removeMember(long memberId, IResultCallback callback);

    void updateMember(MemberWrapperBean member, IResultCallback callback);

    void addMember(MemberWrapperBean member, ITuyaDataCallback<MemberBean> callback);

    void getMemberDeviceList(long memberId, ITuyaDataCallback<Map<String, Object>> callback);

    void getAuthRoomList(long memberId, long homeId, ITuyaDataCallback<List<RoomAuthBean>> callback);

    /**
     * The save methods mirror the get methods but take ids: room ids as Long, scene ids as String.
     */
    void saveAuthRoomList(long memberId, long homeId, List<Long> roomIds, IResultCallback callback);

    void getAuthSceneList(long memberId, long homeId, ITuyaDataCallback<List<SceneAuthBean>> callback);

    void saveAuthSceneList(long memberId, long homeId, List<String> sceneIds, IResultCallback callback);

    void uploadMemberAvatar(String uid, File iconFile, IBooleanCallback callback);

    void getInvitationList(long homeId, ITuyaDataCallback callback);

    void getInvitationFamilyInfo(String code, ITuyaDataCallback callback);

    /**
     * Accepts or declines by home id, whereas getInvitationFamilyInfo looks an invitation up by
     * code.
     */
    void processInvitation(long homeId, boolean accept, IResultCallback callback);

    void cancelMemberInvitationCode(long memberId, IResultCallback callback);

    void getInvitationMessage(long homeId, ITuyaDataCallback callback);
}

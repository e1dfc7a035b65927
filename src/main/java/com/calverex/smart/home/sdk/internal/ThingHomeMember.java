/*
 * Passes each member operation straight to a new HomeBusiness request and adapts its
 * ResultListener answer to the caller's callback, through HomeBusiness.toCallback for plain
 * results, toDataCallback for single values and toListCallback for lists. Nothing is kept between
 * calls, so every read goes to the cloud. Room and scene permissions share one save path and one
 * query path in HomeBusiness, told apart only by the API constant, the post key and the bean class
 * passed in. The listeners built in this class call the callback without a null check.
 */
package com.calverex.smart.home.sdk.internal;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.api.IThingHomeMember;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.home.sdk.bean.MemberBean;
import com.calverex.smart.home.sdk.bean.MemberWrapperBean;
import com.calverex.smart.home.sdk.bean.RoomAuthBean;
import com.calverex.smart.home.sdk.bean.scene.SceneAuthBean;
import com.calverex.smart.home.sdk.callback.IThingGetMemberListCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.tuya.sdk.home.bean.InviteMessageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The members of the user's homes, kept by the cloud. */
public class ThingHomeMember implements IThingHomeMember {

    @Override
    public void removeMember(long memberId, IResultCallback callback) {
        new HomeBusiness().removeMember(memberId, HomeBusiness.toCallback(callback));
    }

    @Override
    public void processInvitation(long homeId, boolean accept, IResultCallback callback) {
        new HomeBusiness().processInvitation(homeId, accept, HomeBusiness.toCallback(callback));
    }

    @Override
    public void queryMemberList(long homeId, final IThingGetMemberListCallback callback) {
        new HomeBusiness().queryMemberList(homeId, new Business.ResultListener<ArrayList<MemberBean>>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<MemberBean> members, String apiName) {
                // A null member list becomes an empty list, so onSuccess always gets a list.
                callback.onSuccess(members == null ? new ArrayList<>() : members);
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<MemberBean> members, String apiName) {
                callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }
        });
    }

    @Override
    public void addMember(MemberWrapperBean bean, IThingDataCallback<MemberBean> callback) {
        new HomeBusiness().addMember(bean, toDataCallback(callback));
    }

    @Override
    public void updateMember(MemberWrapperBean bean, IResultCallback callback) {
        new HomeBusiness().updateMember(bean, HomeBusiness.toCallback(callback));
    }

    @Override
    public void addMemberAccount(long memberId, String countryCode, String account, int role, IResultCallback callback) {
        // The account is bound to an existing member id with the given role through
        // HomeBusiness.bindMemberAccount.
        new HomeBusiness().bindMemberAccount(memberId, countryCode, account, role, HomeBusiness.toCallback(callback));
    }

    @Override
    public void saveAuthRoomList(long homeId, long memberId, List<Long> roomIds, IResultCallback callback) {
        // Room ids go under the roomIds key with the room-auth save API; saveAuthSceneList calls
        // the same method with ruleIds and the scene API.
        new HomeBusiness().saveMemberAuths(HomeBusiness.API_MEMBER_ROOM_AUTH_SAVE, homeId, memberId, "roomIds", roomIds,
                HomeBusiness.toCallback(callback));
    }

    @Override
    public void getAuthRoomList(long homeId, long memberId, IThingDataCallback<List<RoomAuthBean>> callback) {
        // RoomAuthBean.class tells the shared query how to parse each item; toListCallback then
        // turns a null result into an empty list.
        new HomeBusiness().queryMemberAuths(HomeBusiness.API_MEMBER_ROOM_AUTH_LIST, homeId, memberId, RoomAuthBean.class,
                toListCallback(callback));
    }

    @Override
    public void saveAuthSceneList(long homeId, long memberId, List<String> ruleIds, IResultCallback callback) {
        new HomeBusiness().saveMemberAuths(HomeBusiness.API_MEMBER_SCENE_AUTH_SAVE, homeId, memberId, "ruleIds", ruleIds,
                HomeBusiness.toCallback(callback));
    }

    @Override
    public void getAuthSceneList(long homeId, long memberId, IThingDataCallback<List<SceneAuthBean>> callback) {
        new HomeBusiness().queryMemberAuths(HomeBusiness.API_MEMBER_SCENE_AUTH_LIST, homeId, memberId, SceneAuthBean.class,
                toListCallback(callback));
    }

    @Override
    public void getMemberDeviceList(long homeId, final IThingDataCallback<Map<String, Object>> callback) {
        new HomeBusiness().queryMemberDevices(homeId, new Business.ResultListener<JSONObject>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject devices, String apiName) {
                // getInnerMap hands over the fastjson object's own backing map, keyed as the cloud
                // sent it; a null answer becomes an empty HashMap.
                callback.onSuccess(devices == null ? new HashMap<>() : devices.getInnerMap());
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject devices, String apiName) {
                callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }
        });
    }

    @Override
    public void getInvitationMessage(long homeId, IThingDataCallback<InviteMessageBean> callback) {
        // Asks for a new invitation with no role or custom role id; the overload below passes both
        // on.
        new HomeBusiness().createInvitation(homeId, toDataCallback(callback));
    }

    @Override
    public void getInvitationMessage(long homeId, Integer role, Long customRoleId,
                                     IThingDataCallback<InviteMessageBean> callback) {
        // role and customRoleId are boxed, so either may be null and is handed to HomeBusiness as
        // is.
        new HomeBusiness().createInvitation(homeId, role, customRoleId, toDataCallback(callback));
    }

    /** Invites again: a new code to the home. */
    @Override
    public void reInviteMember(long homeId, IThingDataCallback<InviteMessageBean> callback) {
        // Sends the same request as the two-argument getInvitationMessage, so the two give the
        // same kind of answer.
        new HomeBusiness().createInvitation(homeId, toDataCallback(callback));
    }

    @Override
    public void cancelMemberInvitationCode(long homeId, IResultCallback callback) {
        new HomeBusiness().cancelInvitation(homeId, HomeBusiness.toCallback(callback));
    }

    /**
     * A null result reaches the caller as null here, unlike toListCallback; failures carry the
     * response's code and message.
     */
    private static <T> Business.ResultListener<T> toDataCallback(final IThingDataCallback<T> callback) {
        return new Business.ResultListener<T>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, T result, String apiName) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, T result, String apiName) {
                callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }
        };
    }

    /**
     * The ArrayList from the listener widens to the caller's List; null becomes an empty list.
     */
    private static <T> Business.ResultListener<ArrayList<T>> toListCallback(final IThingDataCallback<List<T>> callback) {
        return new Business.ResultListener<ArrayList<T>>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<T> result, String apiName) {
                callback.onSuccess(result == null ? new ArrayList<>() : result);
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<T> result, String apiName) {
                callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }
        };
    }
}

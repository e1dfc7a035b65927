/*
 * Builds one request per cloud operation on homes, rooms, members and invitations, and hands it to
 * the inherited Business async helpers, which parse the answer and call the given ResultListener.
 * Each method makes an ApiParams from an API name constant and version "1.0", adds post data and
 * marks the session as required. The helper is chosen by the shape of the answer: asyncArrayList
 * for lists, asyncRequest with a class for one object, and asyncRequestBoolean for answers without
 * data. Home-scoped calls set the home id with setGid. toCallback adapts a Boolean listener to
 * IResultCallback.
 */
package com.calverex.smart.home.sdk.internal;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.adv.api.bean.RoomInfoBean;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.bean.MemberBean;
import com.calverex.smart.home.sdk.bean.MemberWrapperBean;
import com.calverex.smart.sdk.api.IResultCallback;
import com.tuya.sdk.home.bean.InviteMessageBean;

import java.util.ArrayList;
import java.util.List;

/** The cloud's home requests; every one needs a signed-in session. */
public class HomeBusiness extends Business {

    /**
     * Cloud API names, each sent with version "1.0". The home is named separately, through setGid
     * or a post field, never inside the name.
     */
    static final String API_HOME_LIST = "thing.m.location.list";
    static final String API_HOME_ADD = "thing.m.location.add";
    static final String API_HOME_GET = "thing.m.location.get";
    static final String API_HOME_UPDATE = "thing.m.location.update";
    static final String API_HOME_DELETE = "thing.m.location.delete";
    static final String API_ROOM_ADD = "thing.m.room.add";
    static final String API_ROOM_REMOVE = "thing.m.room.remove";
    static final String API_HOME_JOIN = "thing.m.invitation.join";
    static final String API_MEMBER_REMOVE = "thing.m.member.remove";
    static final String API_MEMBER_LIST = "thing.m.member.list";
    static final String API_INVITATION_PROCESS = "thing.m.invitation.process";
    static final String API_DEVICE_PLACE = "thing.m.device.place.update";
    /** Devices that joined the cloud on their own, made devices of a home (the name is chosen here). */
    static final String API_DEVICE_BIND_NEW = "thing.m.device.bind.new";
    static final String API_MEMBER_ADD = "thing.m.member.add";
    static final String API_MEMBER_UPDATE = "thing.m.member.update";
    static final String API_MEMBER_ACCOUNT_BIND = "thing.m.member.account.bind";
    static final String API_MEMBER_ROOM_AUTH_SAVE = "thing.m.member.room.auth.save";
    static final String API_MEMBER_ROOM_AUTH_LIST = "thing.m.member.room.auth.list";
    static final String API_MEMBER_SCENE_AUTH_SAVE = "thing.m.member.scene.auth.save";
    static final String API_MEMBER_SCENE_AUTH_LIST = "thing.m.member.scene.auth.list";
    static final String API_MEMBER_DEVICE_LIST = "thing.m.member.device.list";
    static final String API_INVITATION_CREATE = "thing.m.invitation.create";
    static final String API_INVITATION_CANCEL = "thing.m.invitation.cancel";
    /** A room's devices and groups in their order and the scenes bound to it (the name is chosen here). */
    static final String API_ROOM_DEV_SCENE_LIST = "thing.m.room.dev.scene.list";

    /**
     * Takes no home id: the answer is the session user's homes, so only setSessionRequire scopes
     * it, and each entry is parsed as a HomeBean.
     */
    public void queryHomeList(ResultListener<ArrayList<HomeBean>> listener) {
        ApiParams params = new ApiParams(API_HOME_LIST, "1.0");
        params.setSessionRequire(true);
        asyncArrayList(params, HomeBean.class, listener);
    }

    public void createHome(String name, double lon, double lat, String geoName, List<String> rooms,
                           ResultListener<HomeBean> listener) {
        ApiParams params = new ApiParams(API_HOME_ADD, "1.0");
        params.putPostData("name", name);
        params.putPostData("lon", lon);
        params.putPostData("lat", lat);
        params.putPostData("geoName", geoName);
        // rooms travels as one JSON array string such as ["Kitchen","Bed"]; a null list leaves the
        // field out instead of sending an empty array.
        if (rooms != null) {
            params.putPostData("rooms", JSON.toJSONString(rooms));
        }
        params.setSessionRequire(true);
        // The answer is parsed into the new home's HomeBean.
        asyncRequest(params, HomeBean.class, listener);
    }

    /** The home with its rooms, devices and groups; a room lists the devices and groups in it. */
    public void getHomeDetail(long homeId, ResultListener<HomeBean> listener) {
        ApiParams params = new ApiParams(API_HOME_GET, "1.0");
        // The home id goes twice: setGid puts it on the request itself and the "gid" post field
        // repeats it in the body, as most home-scoped calls below do.
        params.setGid(homeId);
        params.putPostData("gid", homeId);
        params.setSessionRequire(true);
        asyncRequest(params, HomeBean.class, listener);
    }

    /**
     * Passes the answer on as one RoomInfoBean; nothing here sorts or filters it.
     */
    public void queryRoomDevSceneList(long homeId, long roomId, ResultListener<RoomInfoBean> listener) {
        ApiParams params = new ApiParams(API_ROOM_DEV_SCENE_LIST, "1.0");
        params.setGid(homeId);
        params.putPostData("gid", homeId);
        params.putPostData("roomId", roomId);
        params.setSessionRequire(true);
        asyncRequest(params, RoomInfoBean.class, listener);
    }

    public void updateHome(long homeId, String name, double lon, double lat, String geoName, List<String> rooms,
                           boolean overWriteRoom, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams(API_HOME_UPDATE, "1.0");
        params.setGid(homeId);
        params.putPostData("gid", homeId);
        params.putPostData("name", name);
        params.putPostData("lon", lon);
        params.putPostData("lat", lat);
        params.putPostData("geoName", geoName);
        // Same rule as createHome: rooms is sent as JSON text only when it is not null.
        if (rooms != null) {
            params.putPostData("rooms", JSON.toJSONString(rooms));
        }
        // overWriteRoom is always sent, even when rooms is null and no room list goes with it.
        params.putPostData("overWriteRoom", overWriteRoom);
        params.setSessionRequire(true);
        // The answer carries no data, so asyncRequestBoolean only reports success or failure.
        asyncRequestBoolean(params, listener);
    }

    public void dismissHome(long homeId, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams(API_HOME_DELETE, "1.0");
        params.setGid(homeId);
        params.putPostData("gid", homeId);
        params.setSessionRequire(true);
        asyncRequestBoolean(params, listener);
    }

    /** Adds a room to the home; the cloud answers the new room (its roomId). */
    public void addRoom(long homeId, String name, ResultListener<RoomBean> listener) {
        ApiParams params = new ApiParams(API_ROOM_ADD, "1.0");
        // Only setGid names the home here; unlike removeRoom and the other home calls, no "gid"
        // post field is added.
        params.setGid(homeId);
        params.putPostData("name", name);
        params.setSessionRequire(true);
        asyncRequest(params, RoomBean.class, listener);
    }

    public void removeRoom(long homeId, long roomId, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams(API_ROOM_REMOVE, "1.0");
        params.setGid(homeId);
        params.putPostData("gid", homeId);
        params.putPostData("roomId", roomId);
        params.setSessionRequire(true);
        asyncRequestBoolean(params, listener);
    }

    /** A cloud answer that carries no data, handed to callback as success or error. */
    static ResultListener<Boolean> toCallback(final IResultCallback callback) {
        return new ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean result, String apiName) {
                // A null callback is accepted and the answer is then dropped; the Boolean result
                // is ignored on both paths.
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean result, String apiName) {
                if (callback != null) {
                    // The error code and message are read from the response object, not from
                    // result.
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }
        };
    }

    /** Joins the home that an invitation code names. */
    public void joinHomeByInviteCode(String code, ResultListener<Boolean> listener) {
        // No gid is set: the code alone names the home, so the caller needs no home id.
        ApiParams params = new ApiParams(API_HOME_JOIN, "1.0");
        params.putPostData("code", code);
        params.setSessionRequire(true);
        asyncRequestBoolean(params, listener);
    }

    /** The members of a home. */
    public void queryMemberList(long homeId, ResultListener<ArrayList<MemberBean>> listener) {
        ApiParams params = new ApiParams(API_MEMBER_LIST, "1.0");
        params.setGid(homeId);
        params.putPostData("gid", homeId);
        params.setSessionRequire(true);
        asyncArrayList(params, MemberBean.class, listener);
    }

    public void removeMember(long memberId, ResultListener<Boolean> listener) {
        // Only memberId is sent; the member's home is not named in the request.
        ApiParams params = new ApiParams(API_MEMBER_REMOVE, "1.0");
        params.putPostData("memberId", memberId);
        params.setSessionRequire(true);
        asyncRequestBoolean(params, listener);
    }

    /** Accepts or declines the invitation to a home. */
    public void processInvitation(long homeId, boolean accept, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams(API_INVITATION_PROCESS, "1.0");
        params.putPostData("homeId", homeId);
        // action carries accept as a boolean: true accepts and false declines.
        params.putPostData("action", accept);
        params.setSessionRequire(true);
        asyncRequestBoolean(params, listener);
    }

    /** Puts a device into a room; room 0 takes it out of the room that held it. */
    public void placeDevice(long roomId, String devId, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams(API_DEVICE_PLACE, "1.0");
        // No home id goes with this request; roomId and devId alone name the placement.
        params.putPostData("roomId", roomId);
        params.putPostData("devId", devId);
        params.setSessionRequire(true);
        asyncRequestBoolean(params, listener);
    }

    /** Makes the devices (ids) that joined the cloud on their own, without a home, devices of the home. */
    public void bindNewConfigDevs(long homeId, List<String> devIds, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams(API_DEVICE_BIND_NEW, "1.0");
        // Only setGid names the home; devIds is turned into a JSON array string, like createHome's
        // rooms.
        params.setGid(homeId);
        params.putPostData("devIds", JSON.toJSONString(devIds));
        params.setSessionRequire(true);
        asyncRequestBoolean(params, listener);
    }

    /** Adds a member to its home with its name, picture, account and role. */
    public void addMember(MemberWrapperBean bean, ResultListener<MemberBean> listener) {
        ApiParams params = new ApiParams(API_MEMBER_ADD, "1.0");
        // The home id comes from the bean and goes both through setGid and as "gid".
        params.setGid(bean.getHomeId());
        params.putPostData("gid", bean.getHomeId());
        params.putPostData("nickName", bean.getNickName());
        params.putPostData("headPic", bean.getHeadPic());
        params.putPostData("countryCode", bean.getCountryCode());
        params.putPostData("account", bean.getAccount());
        params.putPostData("role", bean.getRole());
        // admin is derived instead of read from the bean: role 1 or above sends true, and role 0
        // or a negative role sends false.
        params.putPostData("admin", bean.getRole() > 0);
        params.setSessionRequire(true);
        asyncRequest(params, MemberBean.class, listener);
    }

    /** Changes a member's name and role. */
    public void updateMember(MemberWrapperBean bean, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams(API_MEMBER_UPDATE, "1.0");
        // Only memberId identifies the target; no home id is sent.
        params.putPostData("memberId", bean.getMemberId());
        params.putPostData("nickName", bean.getNickName());
        params.putPostData("role", bean.getRole());
        // Here admin comes from the bean's own flag, unlike addMember, which derives it from role.
        // A bean whose isAdmin and role disagree sends both as they stand.
        params.putPostData("admin", bean.isAdmin());
        params.setSessionRequire(true);
        asyncRequestBoolean(params, listener);
    }

    /** Links an account to a member. */
    public void bindMemberAccount(long memberId, String countryCode, String account, int role, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams(API_MEMBER_ACCOUNT_BIND, "1.0");
        params.putPostData("memberId", memberId);
        params.putPostData("countryCode", countryCode);
        params.putPostData("account", account);
        params.putPostData("role", role);
        params.setSessionRequire(true);
        asyncRequestBoolean(params, listener);
    }

    /** Sets the rooms (roomIds) or the scenes (ruleIds) that a member may operate. */
    public void saveMemberAuths(String api, long homeId, long memberId, String key, List<?> ids, ResultListener<Boolean> listener) {
        // The caller chooses api and key as a pair; this method only adds the home, the member and
        // the id list.
        ApiParams params = new ApiParams(api, "1.0");
        params.setGid(homeId);
        params.putPostData("gid", homeId);
        params.putPostData("memberId", memberId);
        // The ids list is put as the list object itself, not turned into a JSON string as
        // createHome and bindNewConfigDevs do.
        params.putPostData(key, ids);
        params.setSessionRequire(true);
        asyncRequestBoolean(params, listener);
    }

    /** The rooms or scenes of a home, each telling whether the member may operate it. */
    public <T> void queryMemberAuths(String api, long homeId, long memberId, Class<T> cls, ResultListener<ArrayList<T>> listener) {
        // cls decides the type that asyncArrayList parses each list entry into, so one method
        // serves both rooms and scenes.
        ApiParams params = new ApiParams(api, "1.0");
        params.setGid(homeId);
        params.putPostData("gid", homeId);
        params.putPostData("memberId", memberId);
        params.setSessionRequire(true);
        asyncArrayList(params, cls, listener);
    }

    /** The devices of a home's members, by member. */
    public void queryMemberDevices(long homeId, ResultListener<JSONObject> listener) {
        ApiParams params = new ApiParams(API_MEMBER_DEVICE_LIST, "1.0");
        params.setGid(homeId);
        params.putPostData("gid", homeId);
        params.setSessionRequire(true);
        // asyncRequest without a class hands the answer over as a raw JSONObject and leaves its
        // per-member structure to the caller.
        asyncRequest(params, listener);
    }

    /** A new invitation code to a home, and the message that carries it. */
    public void createInvitation(long homeId, ResultListener<InviteMessageBean> listener) {
        // Passing null for both leaves role and customRoleId out of the request.
        createInvitation(homeId, null, null, listener);
    }

    /** The same, inviting with a role (and custom role) where they are given. */
    public void createInvitation(long homeId, Integer role, Long customRoleId, ResultListener<InviteMessageBean> listener) {
        ApiParams params = new ApiParams(API_INVITATION_CREATE, "1.0");
        params.setGid(homeId);
        params.putPostData("gid", homeId);
        // Each optional field is sent only when it is given; null means the field is absent, not
        // zero.
        if (role != null) {
            params.putPostData("role", role);
        }
        if (customRoleId != null) {
            params.putPostData("customRoleId", customRoleId);
        }
        params.setSessionRequire(true);
        asyncRequest(params, InviteMessageBean.class, listener);
    }

    /** Withdraws a home's invitation code. */
    public void cancelInvitation(long homeId, ResultListener<Boolean> listener) {
        // Names only the home, so it withdraws that home's code without the caller giving the code
        // itself.
        ApiParams params = new ApiParams(API_INVITATION_CANCEL, "1.0");
        params.setGid(homeId);
        params.putPostData("gid", homeId);
        params.setSessionRequire(true);
        asyncRequestBoolean(params, listener);
    }
}

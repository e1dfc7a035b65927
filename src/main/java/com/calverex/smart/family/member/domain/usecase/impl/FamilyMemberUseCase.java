/*
 * Reads a home's members and their devices through the home plugin's member API and converts the
 * SDK beans into the family module's MemberBean and MemberDeviceBean types. queryCurrentMember,
 * queryMemberList and queryMember all fetch the same full member list. They differ only in how
 * they pick entries: by the logged-in user's uid, by status, or by member id. queryMemberList then
 * passes its joined members to appendMembers, which adds invited members fetched through
 * FamilyMemberManager before answering. The user plugin is used only to learn the current uid.
 */
package com.calverex.smart.family.member.domain.usecase.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.family.base.api.bean.MemberBean;
import com.calverex.smart.family.base.api.bean.MemberDeviceBean;
import com.calverex.smart.family.member.FamilyMemberManager;
import com.calverex.smart.family.member.callback.IFamilyMemberDataCallback;
import com.calverex.smart.family.member.domain.usecase.IFamilyMemberUseCase;
import com.calverex.smart.home.sdk.callback.IThingGetMemberListCallback;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * get the family member list
 */
public class FamilyMemberUseCase implements IFamilyMemberUseCase {

    private IThingHomePlugin homePlugin;
    private IThingUserPlugin userPlugin;

    public static IFamilyMemberUseCase create() {
        return new FamilyMemberUseCase();
    }

    /**
     * Both plugins are resolved once here and reused by every call.
     */
    public FamilyMemberUseCase() {
        this.homePlugin = PluginManager.service(IThingHomePlugin.class);
        this.userPlugin = PluginManager.service(IThingUserPlugin.class);
    }

    /**
     * Each map key is kept as is, and its value, whatever shape the SDK gave it, is converted into
     * a list of MemberDeviceBean.
     */
    @Override
    public void getMemberDeviceList(long homeId, final IFamilyMemberDataCallback<Map<String, List<MemberDeviceBean>>> callback) {
        homePlugin.getMemberInstance().getMemberDeviceList(homeId, new IThingDataCallback<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> maps) {
                Map<String, List<MemberDeviceBean>> result = new HashMap<>();
                for (Map.Entry<String, Object> entry : maps.entrySet()){
                    // Round-trips through fastjson: the value is serialised to a JSON string and
                    // parsed back as an array, so a list of two device maps becomes a two-element
                    // MemberDeviceBean list.
                    List<MemberDeviceBean> list = JSON.parseArray(JSON.toJSONString(entry.getValue()), MemberDeviceBean.class);
                    result.put(entry.getKey(), list);
                }
                callback.onSuccess(result);
            }

            @Override
            public void onError(String s, String s1) {
                callback.onError(s, s1);
            }
        });
    }

    @Override
    public void queryCurrentMember(long homeId, final IFamilyMemberDataCallback<MemberBean> callback) {
        homePlugin.getMemberInstance().queryMemberList(homeId, new IThingGetMemberListCallback() {
            @Override
            public void onSuccess(List<com.calverex.smart.home.sdk.bean.MemberBean>  dataList) {
                // A missing user gives a null uid; TextUtils.equals treats two nulls as equal, so
                // it would then match a member whose uid is also null.
                User user = userPlugin.getUserInstance().getUser();
                String uid = user!=null?user.getUid():null;
                // Only the first matching member is reported; if none matches, neither callback
                // method is called.
                for (com.calverex.smart.home.sdk.bean.MemberBean data : dataList) {
                    if(TextUtils.equals(uid,data.getUid())){
                        MemberBean mb = new MemberBean();
                        mb.setMemberName(data.getNickName());
                        mb.setAccount(data.getAccount());
                        mb.setAdmin(data.isAdmin());
                        mb.setHomeId(data.getHomeId());
                        mb.setMemberId(data.getMemberId());
                        mb.setHeadUrl(data.getHeadPic());
                        mb.setUid(data.getUid());
                        mb.setMemberStatus(data.getMemberStatus());
                        mb.setRole(data.getRole());
                        callback.onSuccess(mb);
                        break;
                    }
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                L.e("FamilyMemberUseCase", "query family member list error "+ errorCode + " " + errorMsg  );
                callback.onError(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void queryMemberList(final long homeId, final IFamilyMemberDataCallback<List<MemberBean>> callback) {
        homePlugin.getMemberInstance().queryMemberList(homeId, new IThingGetMemberListCallback() {
            @Override
            public void onSuccess(List<com.calverex.smart.home.sdk.bean.MemberBean>  dataList) {
                // Built fresh per response and later extended with invited members, so the final
                // order is joined members first, then invited ones.
                List<MemberBean> memberList = new ArrayList<>();
                for (com.calverex.smart.home.sdk.bean.MemberBean data : dataList) {
                    // Members whose status is 3 are left out of the returned list.
                    if (data.getMemberStatus() == 3) {
                        String L = "update Member data member account="
                                + data.getAccount() + " is refuseStatus so filter";
                        continue;
                    }
                    MemberBean mb = new MemberBean();
                    mb.setMemberName(data.getNickName());
                    mb.setAccount(data.getAccount());
                    mb.setAdmin(data.isAdmin());
                    mb.setHomeId(data.getHomeId());
                    mb.setMemberId(data.getMemberId());
                    mb.setHeadUrl(data.getHeadPic());
                    mb.setUid(data.getUid());
                    mb.setMemberStatus(data.getMemberStatus());
                    mb.setRole(data.getRole());
                    memberList.add(mb);
                }
                // The caller is answered from appendMembers, not here, so this list reaches
                // onSuccess only after the invited-member request finishes.
                appendMembers(homeId, memberList, callback);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }
        });
    }

    /**
     * Appends invited members to members in place and always answers with onSuccess. An error from
     * the invited-member query still delivers the joined members alone, and a null or empty
     * invited list adds nothing.
     */
    private void appendMembers(long homeId, final List<MemberBean> members, final IFamilyMemberDataCallback<List<MemberBean>> callback) {
        FamilyMemberManager.create().getMemberUseCase().listInvitedMembers(homeId, new IFamilyMemberDataCallback<List<MemberBean>>() {
            @Override
            public void onSuccess(List<MemberBean> memberList) {
                if (memberList != null && !memberList.isEmpty()){
                    members.addAll(memberList);
                }
                callback.onSuccess(members);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // Reported as success with the members gathered so far; the error code and message
                // are dropped.
                callback.onSuccess(members);
            }
        });
    }

    /**
     * userId is compared with each entry's member id, not its uid; only the first match is
     * reported, and no callback fires when none matches.
     */
    @Override
    public void queryMember(long homeId, final long userId, final IFamilyMemberDataCallback<MemberBean> callback) {
        homePlugin.getMemberInstance().queryMemberList(homeId, new IThingGetMemberListCallback() {
            @Override
            public void onSuccess(List<com.calverex.smart.home.sdk.bean.MemberBean>  dataList) {
                for (com.calverex.smart.home.sdk.bean.MemberBean data : dataList) {
                    if(userId == data.getMemberId()) {
                        MemberBean mb = new MemberBean();
                        mb.setMemberName(data.getNickName());
                        mb.setAccount(data.getAccount());
                        mb.setAdmin(data.isAdmin());
                        mb.setHomeId(data.getHomeId());
                        mb.setMemberId(data.getMemberId());
                        mb.setHeadUrl(data.getHeadPic());
                        mb.setUid(data.getUid());
                        mb.setMemberStatus(data.getMemberStatus());
                        mb.setRole(data.getRole());
                        callback.onSuccess(mb);
                        break;
                    }
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // Logged under the same tag and text as queryCurrentMember, so log lines do not
                // say which of the two queries failed.
                L.e("FamilyMemberUseCase", "query family member list error "+ errorCode + " " + errorMsg  );
                callback.onError(errorCode, errorMsg);
            }
        });
    }

}

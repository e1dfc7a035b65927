/*
 * Adds a member to a home and reads the home's name, reporting each outcome through resultSuccess
 * or resultError with a fixed code per call. addMember turns the chosen rooms into ids and packs
 * them, the scene list and the member's fields into a MemberWrapperBean. It then hands that bean
 * to the member use case. Loading room and scene authorizations is inherited from BaseRightModel.
 */
package com.calverex.smart.familymember.model.impl;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.family.base.api.bean.MemberBean;
import com.calverex.smart.family.base.api.bean.RoomAuthBean;
import com.calverex.smart.family.base.api.domainapi.IFamilyDataCallback;
import com.calverex.smart.family.base.api.domainapi.bean.BizResponseData;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.domainapi.FamilyLogicManager;
import com.calverex.smart.family.member.FamilyMemberManager;
import com.calverex.smart.family.member.callback.IFamilyMemberDataCallback;
import com.calverex.smart.family.member.domain.bean.MemberWrapperBean;
import com.calverex.smart.familymember.model.IAddMemberModel;

import java.util.ArrayList;
import java.util.List;

public class AddMemberModel extends BaseRightModel implements IAddMemberModel {
    public AddMemberModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void loadHomeName(long homeId) {
        // Success reports the family name under code 5 and failure under code 6; the name is read
        // from result.data, so the response must carry data.
        FamilyLogicManager.getInstance().getFamilyUseCase().queryFamilyByHomeId(homeId, new IFamilyDataCallback<BizResponseData<FamilyBean>>() {
            @Override
            public void onSuccess(BizResponseData<FamilyBean> result) {
                resultSuccess(5, result.data.getFamilyName());
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(6, errorCode, errorMsg);
            }
        });
    }

    @Override
    public void addMember(MemberBean memberBean, List<RoomAuthBean> rooms, List<String> scenes) {
        // Only room ids are sent, so two rooms with ids 7 and 9 become [7, 9]; a null rooms list
        // gives an empty id list rather than a missing field.
        List<Long> roomIds = new ArrayList<>();
        if (rooms != null) {
            for (RoomAuthBean room : rooms) {
                roomIds.add(room.getRoomId());
            }
        }
        // scenes is passed as given, null included; the other fields come from memberBean.
        MemberWrapperBean memberWrapperBean = new MemberWrapperBean.Builder()
                .setHomeId(memberBean.getHomeId())
                .setMemberId(memberBean.getMemberId())
                .setNickName(memberBean.getMemberName())
                .setHeadPic(memberBean.getHeadUrl())
                .setCountryCode(memberBean.getCountryCode())
                .setAccount(memberBean.getAccount())
                .setRole(memberBean.getRole())
                .setAuthSceneIds(scenes)
                .setAuthRoomIds(roomIds)
                .build();
        // The member returned by the use case is forwarded under code 4, and errors under code 3.
        FamilyMemberManager.create().getMemberUseCase().addMember(memberWrapperBean, new IFamilyMemberDataCallback<MemberBean>() {
            @Override
            public void onSuccess(MemberBean result) {
                resultSuccess(4, result);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(3, errorCode, errorMsg);
            }
        });
    }

    @Override
    public void onDestroy() {

    }
}

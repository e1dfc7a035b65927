/*
 * Binds an account to a home member, and reads the home name and a member's details. linkAccount
 * turns the chosen rooms into ids and bundles them with the account, country code, role and scene
 * ids into a MemberWrapperBean. It submits the bean through queryMemberAccount, reporting the
 * returned string under code 1 or the error under code 0. Loading room and scene authorizations is
 * inherited from BaseRightModel.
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
import com.calverex.smart.familymember.model.ILinkAccountModel;

import java.util.ArrayList;
import java.util.List;

public class LinkAccountModel extends BaseRightModel implements ILinkAccountModel {
    public LinkAccountModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void loadFamilyName(long homeId) {
        // Same home lookup as AddMemberModel.loadHomeName but reporting under codes 2 and 3; the
        // name is read from result.data.
        FamilyLogicManager.getInstance().getFamilyUseCase().queryFamilyByHomeId(homeId, new IFamilyDataCallback<BizResponseData<FamilyBean>>() {
            @Override
            public void onSuccess(BizResponseData<FamilyBean> result) {
                resultSuccess(2, result.data.getFamilyName());
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(3, errorCode, errorMsg);
            }
        });
    }

    @Override
    public void linkAccount(Long homeId, long memberId, String countryCode, String account, int chooseRole, List<RoomAuthBean> rooms, List<String> scenes) {
        // Null rooms become an empty id list, matching the @Nullable parameter in
        // ILinkAccountModel; scenes is forwarded as given and may stay null.
        List<Long> roomIds = new ArrayList<>();
        if (rooms != null) {
            for (RoomAuthBean room : rooms) {
                roomIds.add(room.getRoomId());
            }
        }
        // Unlike AddMemberModel, no nickname or head picture is set; only identifiers, account
        // details, role and authorizations are sent.
        MemberWrapperBean memberWrapperBean = new MemberWrapperBean.Builder()
                .setHomeId(homeId)
                .setMemberId(memberId)
                .setCountryCode(countryCode)
                .setAccount(account)
                .setRole(chooseRole)
                .setAuthSceneIds(scenes)
                .setAuthRoomIds(roomIds)
                .build();
        FamilyMemberManager familyMemberManager = FamilyMemberManager.create();
        familyMemberManager.getMemberUseCase().queryMemberAccount(memberWrapperBean, new IFamilyMemberDataCallback<String>() {
            @Override
            public void onSuccess(String result) {
                resultSuccess(1, result);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(0, errorCode, errorMsg);
            }
        });
    }

    @Override
    public void loadLinkedMember(Long memberId) {
        FamilyMemberManager manager = FamilyMemberManager.create();
        // Fetches the member by id and sends the MemberBean under code 4.
        manager.getMemberUseCase().getMember(memberId, new IFamilyMemberDataCallback<MemberBean>() {
            @Override
            public void onSuccess(MemberBean result) {
                resultSuccess(4, result);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {

            }
        });
    }

    @Override
    public void onDestroy() {

    }
}

/*
 * Callbacks for a family settings screen. They cover its info, its member count and list, a newly
 * added member, an invite code and the city. Name and location results arrive as an error code and
 * message, and there are calls for exit, deletion, the empty view and the end of loading.
 */
package com.calverex.smart.family.main.view.api.view;

import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.LocationCityBean;
import com.calverex.smart.family.base.api.bean.MemberBean;

import java.util.List;

public interface IFamilySettingView {

    void showEmptyView();

    void showErrorMessage(String errorMsg);

    void showFamilyInfo(FamilyBean familyBean);

    void showMemberCount(int count);

    void showMemberAdded(MemberBean memberBean);

    void showInviteCode(String inviteCode);

    void showMemberList(List<MemberBean> list);

    void showExit();

    void showDeleteSuccess();

    void showNameUpdated(String errorCode, String errorMsg);

    void showLocationUpdated(String errorCode, String errorMsg);

    void showCity(LocationCityBean cityBean);

    void hideLoading();

}

/*
 * Callbacks for a family settings screen: family info and name, the member list, a permission id,
 * and the outcomes of dismissing, renaming, removing a member, loading and other requests.
 */
package com.tuya.smart.family.main.view.api.view;

import com.calverex.smart.family.base.api.bean.MemberBean;
import com.calverex.smart.family.bean.FamilyBean;

import java.util.List;

public interface IFamilySettingView {

    void showError(String errorCode, String error);

    void showFamilyInfo(FamilyBean familyBean);

    void showFamilyName(String name);

    void onPermissionChanged(int permissionId);

    void showMembers(List<MemberBean> memberList);

    void onDismissSuccess();

    void onNameUpdated(String newFamilyName);

    void showEmptyState();

    void onMemberRemoved(MemberBean member);

    void onLoadFailed();

    void onRequestFailed(String title, String message);
}

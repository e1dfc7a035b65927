/*
 * Display contract for the family-member screen; like IAddMemberView and ILinkAccountView it
 * extends IRightSettingView. Every method returns void, so it only receives values to render:
 * members, device lists, counts, loading and refresh state, and per-operation outcomes. Most
 * outcome methods carry an error code and an error message pair.
 */
package com.calverex.smart.family.familymember.view;

import com.calverex.smart.family.bean.FamilyPermissionBean;
import com.calverex.smart.family.base.api.bean.InvitationMessageBean;
import com.calverex.smart.family.base.api.bean.MemberBean;
import com.calverex.smart.family.base.api.bean.MemberDeviceBean;

import java.util.HashMap;
import java.util.List;

public interface IFamilyMemberView extends IRightSettingView {
    /**
     * Takes a boxed Boolean, so an implementation must allow for null as well as true and false.
     */
    void onPermissionSwitchChanged(Boolean isSwitchChecked);

    void showEmptyState();

    void showLoading();

    void hideLoading();

    void hideRefreshing();

    /**
     * Device members arrive grouped in a map keyed by String; the interface fixes no key meaning,
     * and HashMap iteration order is unspecified, so any display order must be imposed by the
     * implementation.
     */
    void showDeviceMembers(HashMap<String, List<MemberDeviceBean>> map);

    void showHomeName(String homeName);

    void showPermissions(FamilyPermissionBean permissionBean);

    void showMemberCount(int count);

    void showMembers(List<MemberBean> list);

    void showTransferResult(String errCode, String errorMsg);

    void showPermissionError(String errCode, String errorMsg);

    void showInvitation(InvitationMessageBean bean);

    void showAccountError(String errorMsg);

    void showDeleteResult(String errCode, String errorMsg);

    void showInviteError(String errCode, String errorMsg);

    void showJoinResult(String errCode, String errorMsg);

    void showUpdateResult(String errCode, String errorMsg);

    void showExitResult(String errCode, String errorMsg);

    void showRoleUpdated(String account, String role);

    void showMemberError(String errCode, String errorMsg);
}

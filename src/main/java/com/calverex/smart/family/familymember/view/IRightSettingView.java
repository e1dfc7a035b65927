/*
 * Shared base that IAddMemberView, IFamilyMemberView and ILinkAccountView all extend: it receives
 * the rights settings to show, a failure signal and the end of rights loading.
 */
package com.calverex.smart.family.familymember.view;

import android.content.Context;

import androidx.annotation.Nullable;

import com.calverex.smart.family.bean.CustomRole;

import java.util.List;

public interface IRightSettingView {

    void showRightSettings(Context context, int rights, int autoIndex, @Nullable Long customRoleId, List<CustomRole> roleList);

    void showRightsError();

    void hideRightsLoading();
}

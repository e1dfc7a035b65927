/*
 * Contract implemented by BaseRightController and BaseRightSettingView: show the role-setting
 * dialog, and receive scene and room authorization counts or an error code and message.
 */
package com.tuya.smart.family.view;

import android.content.Context;

public interface IRightSettingView {

    void showRightSettingDialog(Context context, long homeId, long memberId, int familyRole, int memberRole, boolean isSupportAdmin, boolean isSupportCustom);

    void getSceneAuthFail(String errCode, String errMsg);

    void getSceneAuthSuc(int sceneCount);

    void getRoomAuthFail(String errCode, String errMsg);

    void getRoomAuthSuc(int roomCount);

}

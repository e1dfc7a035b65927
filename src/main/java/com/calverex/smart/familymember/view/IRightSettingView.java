/*
 * Declares the callbacks shared by the member views that extend it: count and type setters,
 * refresh stop and state reset, titled errors and toasts, and showRightSetting, which takes a
 * Context, group and user ids, a type, a permission value and two display flags.
 */
package com.calverex.smart.familymember.view;

import android.content.Context;

public interface IRightSettingView {
    void setRightCount(int rightCount);

    void setRightType(int rightType);

    void stopRefreshing();

    void clearState();

    void showRightError(String title, String errorMessage);

    void showRightToast(String title, String toastMessage);

    void showRightSetting(Context context, long groupId, long userId, int rightType, int permission,
            boolean enabled, boolean showArrow);
}

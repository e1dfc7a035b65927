/*
 * Declares the callbacks shared by screens that edit rights: a title resource, messages, save and
 * load errors, opening the setting screen, and load start and finish.
 */
package com.tuya.smart.familymember.view;

import android.content.Context;

public interface IRightSettingView {

    void setRightSettingTitle(int name);

    void showRightMessage(String name, String msg);

    void showRightSaveError(String name, String msg);

    void showRightLoadError(int errorCode);

    void openRightSetting(Context context,long id, long type, int rightType, int code, boolean isOpen, boolean isRemove);

    void loadStart();

    void loadFinish();
}

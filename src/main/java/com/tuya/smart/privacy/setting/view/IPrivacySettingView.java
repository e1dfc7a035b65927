/*
 * View callbacks that render the settings list rows or show a titled tip dialog.
 */
package com.tuya.smart.privacy.setting.view;

import com.calverex.smart.uispec.list.bean.IUIItemBean;

import java.util.List;

public interface IPrivacySettingView {
    void showItems(List<IUIItemBean> items);

    void showTipDialog(String title, String message);
}

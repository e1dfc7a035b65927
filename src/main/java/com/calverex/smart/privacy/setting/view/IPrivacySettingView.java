package com.calverex.smart.privacy.setting.view;

import com.calverex.smart.uispec.list.bean.IUIItemBean;

import java.util.List;

/**
 * The privacy settings page: shows the rows its presenter builds from the menus, and a failure.
 */
public interface IPrivacySettingView {
    void showMenuItems(List<IUIItemBean> items);

    void showError(String errorCode, String error);
}

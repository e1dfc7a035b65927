package com.calverex.smart.privacy.setting.view;

import com.calverex.smart.uispec.list.bean.IUIItemBean;

import java.util.List;

/**
 * The privacy policy page: shows the rows its presenter builds from the menus.
 */
public interface IPrivacyPolicySettingView {
    void updateList(List<IUIItemBean> items);
}

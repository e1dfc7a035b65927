/*
 * Supplies the basic and advanced privacy menu lists, builds menus from two mode flags, fetches
 * settings, and sets the marketing push and privacy switches.
 */
package com.tuya.smart.privacy.setting.model;

import com.calverex.stencil.bean.MenuBean;

import java.util.List;

public interface IPrivacySettingModel {
    List<MenuBean> getAdvancedMenus();

    List<MenuBean> getBasicMenus();

    void fetchSettings();

    void setMarketingPushEnabled(boolean enabled);

    void setPrivacyEnabled(boolean enabled);

    List<MenuBean> buildMenus(boolean isBasicMode, boolean isShowMarketingMode);
}

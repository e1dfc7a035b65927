package com.calverex.smart.privacy.setting.model;

import com.calverex.stencil.bean.MenuBean;

import java.util.List;

/**
 * Builds the privacy setting menus and applies privacy and personalized-ads switches.
 */
public interface IPrivacySettingModel {

    /**
     * 获取隐私设置菜单项
     * @return 菜单项
     */
    List<MenuBean> getMenuItems(boolean markHiddenPrivacyPolicy, boolean isMarketingPushDisabled);

    void setPrivacyEnabled(boolean enabled);

    List<MenuBean> getBaseMenus();

    void setPersonalizedAds(boolean enabled);

    /** Asks the cloud for the user's authorizations; the menus are built when they come. */
    void checkAuthStatus();
}

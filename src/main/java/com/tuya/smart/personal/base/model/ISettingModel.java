/*
 * Contract for a settings model, covering its menus, a set of options with a selected index and
 * display text, and enable, load, save and reset operations.
 */
package com.tuya.smart.personal.base.model;

import com.calverex.stencil.bean.MenuBean;

import java.util.List;

public interface ISettingModel {
    void setSettingEnabled(boolean enabled);

    void saveSettings();

    /**
     * 获取设置菜单列表
     */
    List<MenuBean> getSettingMenus();

    String[] getSettingOptions();

    int getSettingSelectedIndex();

    String getSettingText();

    void loadSettings();

    void setSettingIndex(int index);

    void resetSettings();
}

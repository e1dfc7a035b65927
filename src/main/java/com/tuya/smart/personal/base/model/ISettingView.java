/*
 * View contract that receives the settings menu entries to display.
 */
package com.tuya.smart.personal.base.model;

import com.calverex.stencil.bean.MenuBean;

import java.util.List;

public interface ISettingView {
    void showSettingMenus(List<MenuBean> menuBeans);
}

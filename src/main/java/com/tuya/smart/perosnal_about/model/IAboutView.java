/*
 * View contract for the about page, with a loading state and a menu list to display.
 */
package com.tuya.smart.perosnal_about.model;

import com.calverex.smart.android.mvp.view.IView;
import com.calverex.stencil.bean.MenuBean;

import java.util.List;

public interface IAboutView extends IView {

    void showLoading();

    void showMenus(List<MenuBean> menus);

}

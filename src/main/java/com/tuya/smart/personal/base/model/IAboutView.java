/*
 * View contract for the About screen, with a loading state and a display of the menu entries.
 */
package com.tuya.smart.personal.base.model;

import com.calverex.smart.android.mvp.view.IView;
import com.calverex.stencil.bean.MenuBean;

import java.util.List;

public interface IAboutView extends IView {
    void showLoading();
    void showAboutMenus(List<MenuBean> menuBeans);
}

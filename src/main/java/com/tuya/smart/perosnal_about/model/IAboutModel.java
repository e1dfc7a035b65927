/*
 * Model contract for the about page, which supplies the menu entries it shows.
 */
package com.tuya.smart.perosnal_about.model;

import com.calverex.smart.android.mvp.model.IModel;
import com.calverex.stencil.bean.MenuBean;

import java.util.List;

public interface IAboutModel extends IModel {
    List<MenuBean> getMenus();

}

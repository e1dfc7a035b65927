/*
 * Contract that supplies the account screen's menu entries as a list.
 */
package com.tuya.smart.personal.base.model;

import com.calverex.stencil.bean.MenuBean;

import java.util.List;

public interface IAccountModel {
    List<MenuBean> getAccountMenus();
}

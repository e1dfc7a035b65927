package com.tuya.smart.panel.base.view;

import com.calverex.stencil.bean.MenuBean;

import java.util.List;

/** The device info page as its presenter fills it: the rows to show. */
public interface IDevInfoView {
    void setMenuBeans(List<MenuBean> list);
}

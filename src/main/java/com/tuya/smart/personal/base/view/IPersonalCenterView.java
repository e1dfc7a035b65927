/*
 * View contract for the personal center screen: it replaces the menu entries, sets the name and
 * nickname texts and refreshes the head picture.
 */
package com.tuya.smart.personal.base.view;

import com.calverex.smart.android.mvp.view.IView;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;

public interface IPersonalCenterView extends IView {
    void updateViewWithAdapter(ArrayList<MenuBean> menuBeans);
    void setUserName(String username);
    void setNickName(String nickname);
    void updateHeadPic();
}

/*
 * View contract that extends IView and receives a nickname string and a list of MenuBean items to
 * show.
 */
package com.tuya.smart.personal.base.model;

import com.calverex.smart.android.mvp.view.IView;
import com.calverex.stencil.bean.MenuBean;

import java.util.List;

public interface IPersonalInfoView extends IView {

    void showNickname(String nickname);

    void showMenus(List<MenuBean> data);
}

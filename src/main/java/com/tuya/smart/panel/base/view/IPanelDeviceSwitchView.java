/*
 * View contract for MenuSwitchBean lists: it shows a full list, an on list or an off list, and can
 * clear what is shown.
 */
package com.tuya.smart.panel.base.view;

import com.calverex.smart.android.mvp.view.IView;
import com.calverex.smart.control.bean.MenuSwitchBean;

import java.util.List;

public interface IPanelDeviceSwitchView extends IView{

    void showSwitches(List<MenuSwitchBean> switchBeans);

    void showOnSwitches(List<MenuSwitchBean> switchBeans);

    void showOffSwitches(List<MenuSwitchBean> switchBeans);

    void clearSwitches();
}

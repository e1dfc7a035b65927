/*
 * View contract for a panel switch screen that receives MenuSwitchBean lists as selected, all or
 * plain switch lists, and can dismiss loading.
 */
package com.tuya.smart.control.view;

import com.calverex.smart.android.mvp.view.IView;
import com.calverex.smart.control.bean.MenuSwitchBean;

import java.util.List;

public interface IPanelDeviceSwitchView extends IView {
    void showSelectedSwitches(List<MenuSwitchBean> menuSwitchBeanList);

    void showAllSwitches(List<MenuSwitchBean> menuSwitchBeanList);

    void showSwitchList(List<MenuSwitchBean> menuSwitchBeanList);

    void dismissLoading();
}

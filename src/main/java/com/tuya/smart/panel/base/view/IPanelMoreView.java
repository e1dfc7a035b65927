package com.tuya.smart.panel.base.view;

import com.calverex.smart.uispec.list.bean.IUIItemBean;

import java.util.List;

/**
 * The panel "more" page as its presenters see it: the menu rows, the loading state and closing.
 */
public interface IPanelMoreView {

    void showMenuItems(List<IUIItemBean> items);

    void showItems(List<IUIItemBean> items);

    void showLoading();

    void hideLoading();

    void finishActivity();

    /** A device's activation on the cloud runs (true) or ended (false). */
    void setActivating(boolean activating);
}

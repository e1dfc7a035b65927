/*
 * Contract for a view that toggles a loading indicator and then displays a list of shortcut widget
 * items.
 */
package com.tuya.smart.luncherwidget.view;

import com.calverex.smart.luncherwidget.bean.WidgetItemBean;

import java.util.List;

public interface IShortcutView{
    public void showLoading();
    public void hideLoading();
    public void showShortcuts(List<WidgetItemBean> beans);
}

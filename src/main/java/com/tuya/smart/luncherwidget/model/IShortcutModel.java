/*
 * Contract for a source of widget items: load and read them, send a switch command, and refresh.
 */
package com.tuya.smart.luncherwidget.model;

import com.calverex.smart.luncherwidget.bean.ShortcutCommandBean;
import com.calverex.smart.luncherwidget.bean.WidgetItemBean;

import java.util.List;

public interface IShortcutModel {
    void loadItems();

    List<WidgetItemBean> getItems();

    void sendCommand(ShortcutCommandBean commandBean);

    void refresh();
}

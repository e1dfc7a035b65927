/*
 * Listener contract whose onEvent is handed the MenuData once the menu list has loaded.
 */
package com.tuya.smart.personal.base.event;

import unnamed.MenuData;

/**
 * 加载菜单完毕通知事件
 */
public interface PersonalUpdateMenuListEvent {
    void onEvent(MenuData menuData);
}

package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

/**
 * One menu entry of {@link BoardMenusBean#menus}; no caller reads its fields yet.
 */
public class BoardItemBean {
}

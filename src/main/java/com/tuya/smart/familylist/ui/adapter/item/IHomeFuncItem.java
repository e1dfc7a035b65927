package com.tuya.smart.familylist.ui.adapter.item;

/**
 * 首页功能列表项
 */
public interface IHomeFuncItem {
}

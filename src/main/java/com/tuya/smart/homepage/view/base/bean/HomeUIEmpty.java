/*
 * Stateless home list item; only its type sets it apart from other entries.
 */
package com.tuya.smart.homepage.view.base.bean;

import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem;

/**
 * description : 设备列表为空时占位bean
 */
public class HomeUIEmpty implements IHomeUIItem {
    public HomeUIEmpty() {
    }


}

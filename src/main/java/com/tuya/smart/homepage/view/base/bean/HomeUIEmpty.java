package com.tuya.smart.homepage.view.base.bean;

import com.tuya.smart.homepage.view.bean.IHomeUIItem;

/**
 * description : 设备列表为空时占位bean
 */
public class HomeUIEmpty implements IHomeUIItem {
    public HomeUIEmpty() {
    }


}

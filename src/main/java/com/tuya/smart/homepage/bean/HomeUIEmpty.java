package com.tuya.smart.homepage.bean;

import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem;

//for empty state
public class HomeUIEmpty implements IHomeUIItem {
}

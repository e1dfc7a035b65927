package com.tuya.smart.homepage.bean;

import com.tuya.smart.homepage.view.bean.IHomeUIItem;

//for empty state
public class HomeUIEmpty implements IHomeUIItem {
}

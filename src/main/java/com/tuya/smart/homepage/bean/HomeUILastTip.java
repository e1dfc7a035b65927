package com.tuya.smart.homepage.bean;

import com.tuya.smart.homepage.view.bean.IHomeUIItem;

/**
 * List item type that carries no data.
 */
public class HomeUILastTip implements IHomeUIItem {
}

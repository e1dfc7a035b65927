package com.tuya.smart.homepage.view.base.bean;

import com.tuya.smart.homepage.view.bean.IHomeUIItem;

/**
 * Placeholder item with no state; it carries no data of its own.
 */
public class HomeUILastTip implements IHomeUIItem {

    public HomeUILastTip() {

    }
}

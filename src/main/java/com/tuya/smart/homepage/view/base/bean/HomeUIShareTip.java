package com.tuya.smart.homepage.view.base.bean;

import com.tuya.smart.homepage.view.bean.IHomeUIItem;

/**
 * Placeholder item with no fields or constructor of its own.
 */
public class HomeUIShareTip implements IHomeUIItem {
}

/*
 * Empty home list item marker that carries no fields or methods.
 */
package com.tuya.smart.homepage.view.base.bean;

import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem;

public class HomeUIShareTip implements IHomeUIItem {
}

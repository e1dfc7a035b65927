/*
 * Empty IHomeUIItem implementation; only its type sets it apart among items.
 */
package com.tuya.smart.homepage.bean;

import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem;

public class HomeUIShareTip implements IHomeUIItem {
}

/*
 * Stateless home list item whose class alone identifies it as a tip.
 */
package com.tuya.smart.homepage.view.base.bean;

import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem;

public class HomeUILastTip implements IHomeUIItem {

    public HomeUILastTip() {

    }
}

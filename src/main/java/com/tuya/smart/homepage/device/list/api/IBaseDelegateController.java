/*
 * Callbacks through which list items report being selected or toggled.
 */
package com.tuya.smart.homepage.device.list.api;

import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean;

public interface IBaseDelegateController {
    void onItemSelected(HomeItemUIBean item);

    void onItemToggled(HomeItemUIBean item);
}

/*
 * View callback that receives accessory lists to display and switches a loading indicator on or
 * off.
 */
package com.tuya.smart.panel.base.accessory;

import com.calverex.smart.device.accessories.bean.AccessoryBean;

import java.util.List;

public interface IAccessoryUpdateView {
    void update(List<AccessoryBean> accessories);

    void showLoading(boolean loading);
}

/*
 * Callbacks a presenter uses to push a loaded accessory list or an empty state to the screen.
 */
package com.calverex.smart.manage_accessories;

import com.calverex.smart.device.accessories.bean.AccessoryBean;

import java.util.List;

public interface IAccessoryUpdateView {
    void update(List<AccessoryBean> dataList);

    void showEmptyView(boolean isEmpty);
}

/*
 * View contract for choosing a device type: it receives guide entries, category names, grid items
 * for a category, and error messages.
 */
package com.tuya.smart.deviceconfig.base.contract;

import com.calverex.smart.activator.ui.kit.bean.GrideData;
import com.tuya.smart.deviceconfig.guide.bean.DeviceConfigGuideBean;

import java.util.List;

public interface IDeviceTypeView {
    void showGuideList(List<DeviceConfigGuideBean> beanList);

    void showErrorMessage(String message);

    void showCategoryNames(List<String> names);

    void showCategoryGrid(List<GrideData> data);

}

/*
 * Declares what a device-type screen must accept from its caller: tip texts, parallel name, icon
 * and type lists with search and scan flags, guide info, and grid data.
 */
package com.calverex.smart.activator.home.entrance.devicelist.contract.view;

import com.calverex.smart.activator.network.request.api.bean.ThingGuideInfoBean;
import com.calverex.smart.activator.ui.kit.bean.GrideData;

import java.util.List;

public interface IDeviceTypeView {
    void showTip(String tip, String bottomTip);

    void showDeviceTypes(List<String> nameList, List<String> iconList, List<Integer> types, boolean hasSearchDevice, boolean hasScanConfig);

    void showGuideInfo(ThingGuideInfoBean thingGuideInfoBean);

    void showGridData(List<GrideData> gridDatas);
}

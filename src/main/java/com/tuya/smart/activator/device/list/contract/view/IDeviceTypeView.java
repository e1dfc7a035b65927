/*
 * View contract for a device-type screen: it receives a title and subtitle, guide information, a
 * grid of device types, and group titles, subtitles and counts as separate lists.
 */
package com.tuya.smart.activator.device.list.contract.view;

import com.calverex.smart.activator.network.request.api.bean.ThingGuideInfoBean;
import com.calverex.smart.activator.ui.kit.bean.GrideData;

import java.util.List;

public interface IDeviceTypeView {

    void  showTitle(String title, String subTile);

    void showGuideInfo(ThingGuideInfoBean guideInfo);

    void showDeviceTypes(List<GrideData> beanList);

    void showDeviceTypeGroups(List<String> groupTitles,List<String> groupSubTiles, List<Integer> counts);

}

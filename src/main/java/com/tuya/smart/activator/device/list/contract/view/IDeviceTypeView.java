package com.tuya.smart.activator.device.list.contract.view;

import com.tuya.smart.activator.guide.api.bean.TyGuideInfoBean;
import com.calverex.smart.activator.ui.kit.bean.GrideData;

import java.util.List;

/**
 * View for device type lists, grouped or flat.
 */
public interface IDeviceTypeView {

    void  showTitle(String title, String subTile);

    void showGuideInfo(TyGuideInfoBean guideInfo);

    void showDeviceTypes(List<GrideData> beanList);

    /**
     * The three lists are read side by side, so they must be the same length.
     */
    void showDeviceTypeGroups(List<String> groupTitles,List<String> groupSubTiles, List<Integer> counts);

}

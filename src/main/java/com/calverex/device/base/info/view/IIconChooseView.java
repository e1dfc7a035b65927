package com.calverex.device.base.info.view;

import com.calverex.device.base.info.bean.ChooseIconGridData;

import java.util.ArrayList;

/**
 * The icon choice page: shows the icon catalogue as category titles and icons.
 */
public interface IIconChooseView {
    void showIconList(ArrayList<ChooseIconGridData> lists);
}

/*
 * Model contract over a three-level device category hierarchy: a load call, getters for the
 * level-one and level-two lists, saving a selection as a string plus a position, reading back the
 * selected or a default third-level entry, and clearing the selection.
 */
package com.tuya.smart.deviceconfig.base.model.interfaces;

import com.calverex.smart.activator.network.request.api.bean.CategoryLevelOneBean;
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean;
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelTwoBean;

import java.util.List;

public interface IDeviceTypeModel {
    void loadCategories();
    List<CategoryLevelOneBean> getLevelOneCategories();
    List<CategoryLevelTwoBean> getLevelTwoCategories();
    void saveCategorySelection(String newOne, int pos);
    CategoryLevelThirdBean getSelectedLevelThird();
    CategoryLevelThirdBean getDefaultLevelThird();
    void clearCategorySelection();
}

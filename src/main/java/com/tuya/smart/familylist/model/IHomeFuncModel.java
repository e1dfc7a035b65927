/*
 * Model contract holding the home function items, with refresh, read and handle operations on
 * them.
 */
package com.tuya.smart.familylist.model;

import com.tuya.smart.familylist.ui.adapter.item.IHomeFuncItem;

import java.util.List;

import unnamed.HomeFuncItem;

public interface IHomeFuncModel {

    /**
     * 刷新功能列表
     */
    void refresh();

    List<IHomeFuncItem> getFuncItems();

    boolean handleFuncItem(HomeFuncItem item);
}

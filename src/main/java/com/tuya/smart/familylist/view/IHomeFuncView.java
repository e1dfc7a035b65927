/*
 * View contract that either shows a given list of home function items or clears them.
 */
package com.tuya.smart.familylist.view;

import com.tuya.smart.familylist.adapter.item.IHomeFuncItem;

import java.util.List;

public interface IHomeFuncView {

    void showItems(List<IHomeFuncItem> items);

    void clearItems();

}

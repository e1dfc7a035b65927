/*
 * Callbacks a family-list screen implements to show the popup, its items, or an error.
 */
package com.tuya.smart.familylist;

import com.tuya.smart.familylist.ui.adapter.item.IHomeFuncItem;

import java.util.List;

public interface IHomeFuncView {
    void showPopup();
    void showFuncItems(List<IHomeFuncItem> itemList);
    void showMessage(String title, String message);
}

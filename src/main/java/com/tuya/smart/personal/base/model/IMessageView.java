/*
 * View side of the message screen: it receives displayable items to show and an Intent to start.
 */
package com.tuya.smart.personal.base.model;

import android.content.Intent;

import com.calverex.smart.android.mvp.view.IView;
import com.tuya.smart.personal.base.item.IDisplayableItem;

import java.util.List;

public interface IMessageView extends IView {
    void updateData(List<IDisplayableItem> displayableItems);

    void gotoActivity(Intent intent);
}

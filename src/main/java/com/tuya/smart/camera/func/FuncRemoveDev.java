/*
 * Adds a spacer and a button row, labelled with the cancel-connect string, to the device settings
 * list. The button uses the getId() inherited from DevFunc. Support checks and tap handling are
 * not overridden here.
 */
package com.tuya.smart.camera.func;

import android.content.Context;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.SpaceItem;
import com.tuya.smart.camera.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

public class FuncRemoveDev extends DevFunc {


    public FuncRemoveDev(int id) {
        super(id);
    }

    @Override
    public int getNameResId() {
        return R.string.cancel_connect;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> dataList = new ArrayList<>();
        // The spacer comes before the button, so the button is set apart from the rows above it.
        IDisplayableItem spaceItem = new SpaceItem();
        dataList.add(spaceItem);
        IDisplayableItem itemOne = DelegateUtil.generateButtonItem(getId(),
                context.getString(getNameResId()));
        dataList.add(itemOne);
        return dataList;
    }
}

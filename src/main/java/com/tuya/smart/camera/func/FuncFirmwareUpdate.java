/*
 * Builds the firmware upgrade button: a blank spacer row followed by a black button titled with
 * the "upgrade now" string. The button's id comes from the DevFunc base, which is built with the
 * message code.
 */
package com.tuya.smart.camera.func;

import android.content.Context;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.adapter.item.ButtonUpdateItem;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.SpaceItem;
import com.tuya.smart.camera.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The "upgrade now" button under a new firmware's info; a click sends the given message.
 */
public class FuncFirmwareUpdate extends DevFunc {
    public FuncFirmwareUpdate(int msgWhat) {
        super(msgWhat);
    }

    @Override
    public int getNameResId() {
        return R.string.firmware_upgrade_now;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> dataList = new ArrayList<>();
        // The spacer is added first so that it comes before the button in the list.
        dataList.add(new SpaceItem());
        dataList.add(DelegateUtil.generateButtonUpdateItem(getId(), context.getString(getNameResId()),
                ButtonUpdateItem.ButtonColor.BLACK));
        return dataList;
    }
}

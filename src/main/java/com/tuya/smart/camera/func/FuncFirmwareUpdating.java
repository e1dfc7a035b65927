/*
 * Builds the single row shown while a firmware upgrade runs. The row is titled with the upgrade
 * string and carries the progress given at construction.
 */
package com.tuya.smart.camera.func;

import android.content.Context;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.NormaItem;
import com.tuya.smart.camera.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of an upgrade under way, with its percent; a click sends the given message.
 */
public class FuncFirmwareUpdating extends DevFunc {
    /**
     * Fixed when the object is built, so showing a new percent takes a new instance and a rebuilt
     * list. For example, 40 passed in is handed to the update row as 40.
     */
    private final int mProgress;

    public FuncFirmwareUpdating(int msgWhat, int progress) {
        super(msgWhat);
        mProgress = progress;
    }

    @Override
    public int getNameResId() {
        return R.string.firmware_has_upgrade_title;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> dataList = new ArrayList<>();
        dataList.add(DelegateUtil.generateUpdateItem(getId(), context.getString(getNameResId()),
                NormaItem.LOCATE.SINGLE, mProgress));
        return dataList;
    }
}

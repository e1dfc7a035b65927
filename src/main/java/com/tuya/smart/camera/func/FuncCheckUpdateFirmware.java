/*
 * Builds the firmware check-update entry as a spacer followed by a black update button titled from
 * getNameResId. This class does not override onOperate; the message code is passed up to DevFunc.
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
 * Loading Check Update Firmware UI
 *
 */
public class FuncCheckUpdateFirmware extends DevFunc {
    public FuncCheckUpdateFirmware(int msgWhat) {
        super(msgWhat);
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_firmware_check_update_txt;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {

        List<IDisplayableItem> dataList = new ArrayList<>();

        // The spacer goes first so the button sits apart from the rows above it.
        dataList.add(new SpaceItem());
        IDisplayableItem item = DelegateUtil.generateButtonUpdateItem(getId(), context.getString(getNameResId()),
                ButtonUpdateItem.ButtonColor.BLACK);
        dataList.add(item);

        return dataList;
    }
}

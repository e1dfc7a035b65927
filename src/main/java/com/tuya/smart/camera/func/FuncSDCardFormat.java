/*
 * Adds the SD card format entry: one clickable row followed by a spacer. A tap is not acted on
 * here. onOperate posts an empty message to the handler it receives, leaving the formatting to
 * whoever handles that message. The row is shown only when isSupportStorageFormat is true.
 */
package com.tuya.smart.camera.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.adapter.item.CheckClickItem;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.NormaItem;
import com.tuya.smart.camera.adapter.item.SpaceItem;
import com.tuya.smart.camera.camerasdk.ISyteNoCamera;
import com.tuya.smart.camera.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 格式化SD卡
 *
 * format the sd card
 */
public class FuncSDCardFormat extends DpFunc {

    /**
     * Public so other code can match this row's id without an instance.
     */
    public static final String ID = "FuncSDCardFormat";

    public FuncSDCardFormat(ISyteNoCamera ITuyCamera) {
        super(ITuyCamera);
    }

    @Override
    public String getId() {
        return ID;
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportStorageFormat();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> dataList = new ArrayList<>();
        // SINGLE placement, because this is the only row before the spacer.
        IDisplayableItem itemOne = DelegateUtil.generateCheckClickItem(
                getId(),
                context.getString(R.string.ipc_sdcard_format),
                "",
                NormaItem.LOCATE.SINGLE,
                CheckClickItem.CHECK_STATUS.NONE,
                true);
        dataList.add(itemOne);
        IDisplayableItem itemSpaceOne = new SpaceItem();
        dataList.add(itemSpaceOne);
        return dataList;
    }

    @Override
    public void onOperate(String id, OPERATE_TYPE type, boolean isLocalStorage, Handler msgHandler) {
        // The handler is used without a null check, so callers must pass one. The id, type and
        // isLocalStorage arguments are ignored.
        msgHandler.sendEmptyMessage(2081);
    }

    @Override
    Object getCurrentValue() {
        // There is no current value to show, so an empty string is returned.
        return "";
    }

    @Override
    public String getDescribe(Context context) {
        // Returns an empty string, so this function supplies no description text.
        return "";
    }

}

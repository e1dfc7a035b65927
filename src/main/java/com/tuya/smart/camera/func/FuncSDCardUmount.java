/*
 * Adds one clickable row for unmounting the SD card, and any operation on it calls umountSdcard()
 * on the camera. The row is offered only when the camera reports isSupportStorageUmount(). It
 * carries no value, so getCurrentValue() returns an empty string.
 */
package com.tuya.smart.camera.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.adapter.item.CheckClickItem;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.NormaItem;
import com.tuya.smart.camera.camerasdk.ISyteNoCamera;
import com.tuya.smart.camera.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 卸载此存储卡
 */
public class FuncSDCardUmount extends DpFunc {
    /**
     * Public and static, so other code can match a row's tag against this id without an instance.
     * getId() returns this value.
     */
    public static final String ID = FuncSDCardUmount.class.getSimpleName();

    public FuncSDCardUmount(ISyteNoCamera camera) {
        super(camera);
    }

    @Override
    public String getId() {
        return ID;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_sdcard_remove;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportStorageUmount();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> dataList = new ArrayList<>();
        // The last flag is true here, while the capacity rows pass false. The subtitle is empty,
        // so only the title text is shown.
        IDisplayableItem click = DelegateUtil.generateCheckClickItem(getId(), getDescribe(context),
                "", NormaItem.LOCATE.SINGLE, CheckClickItem.CHECK_STATUS.NONE, true);
        dataList.add(click);
        return dataList;
    }

    @Override
    public void onOperate(String tag, OPERATE_TYPE operate_type, boolean isChecked, Handler handler) {
        // The tag, operation type and checked state are not inspected, so any operation routed
        // here unmounts the card.
        mISyteNoCamera.umountSdcard();
    }

    @Override
    Object getCurrentValue() {
        return "";
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(getNameResId());
    }
}

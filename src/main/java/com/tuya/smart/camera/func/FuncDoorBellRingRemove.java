/*
 * Button entry for removing the doorbell ring, listed only when the camera supports doorbell ring
 * status. It builds the same spacer-and-button layout as FuncDevShareRemove. It uses the same
 * support check as FuncDoorBellRingSetting, so the two entries appear or hide together.
 */
package com.tuya.smart.camera.func;

import android.content.Context;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.SpaceItem;
import com.tuya.smart.camera.camerasdk.ISyteNoCamera;
import com.tuya.smart.camera.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Loading intercom remove doorbell device UI
 *
 */
public class FuncDoorBellRingRemove extends DevFunc {
    /**
     * Read only by isSupport.
     */
    private ISyteNoCamera mTuyaCamera;

    public FuncDoorBellRingRemove(int msg, ISyteNoCamera iSyteNoCamera) {
        super(msg);
        this.mTuyaCamera = iSyteNoCamera;

    }


    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> dataList = new ArrayList<>();

        dataList.add(new SpaceItem());

        IDisplayableItem item = DelegateUtil.generateButtonItem(getId(), context.getString(getNameResId()));
        dataList.add(item);

        return dataList;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_setting_ring_remove;
    }

    @Override
    public boolean isSupport() {
        return mTuyaCamera.isSupportDoorBellRingStatus();
    }
}

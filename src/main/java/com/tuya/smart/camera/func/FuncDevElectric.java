/*
 * Settings entry for cameras with electric support, listed only when isSupportElectric is true. It
 * takes DevFunc's list and always puts a SpaceItem first. FuncBaseSetting inserts its spacer only
 * in the opposite case.
 */
package com.tuya.smart.camera.func;

import android.content.Context;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.SpaceItem;
import com.tuya.smart.camera.camerasdk.ISyteNoCamera;

import java.util.List;

/**
 * Loading camera base setting UI (battery IPC)
 *
 */
public class FuncDevElectric extends DevFunc {

    private ISyteNoCamera mTuyaCamera;

    public FuncDevElectric(ISyteNoCamera iSyteNoCamera, int msg) {
        super(msg);
        this.mTuyaCamera = iSyteNoCamera;
    }


    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> dataList = super.getDisplayableItemClassType(context);
        // Index 0 places the spacer above the entries from DevFunc.
        dataList.add(0, new SpaceItem());
        return dataList;
    }

    @Override
    public boolean isSupport() {
        return mTuyaCamera.isSupportElectric();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_electric_title;
    }
}

/*
 * Supplies the basic-feature settings entry. It reuses the list built by DevFunc and, when the
 * camera reports no electric support, inserts a SpaceItem at the head of that list.
 */
package com.tuya.smart.camera.func;

import android.content.Context;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.SpaceItem;
import com.tuya.smart.camera.camerasdk.ISyteNoCamera;

import java.util.List;

/**
 * Loading base setting UI
 *
 */
public class FuncBaseSetting extends DevFunc {

    private ISyteNoCamera mTuyaCamera;

    public FuncBaseSetting(ISyteNoCamera iSyteNoCamera, int msg) {
        super(msg);
        this.mTuyaCamera = iSyteNoCamera;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> dataList = super.getDisplayableItemClassType(context);

        // This mirrors FuncDevElectric, which is supported only when isSupportElectric is true and
        // always prepends its own spacer.
        if (!mTuyaCamera.isSupportElectric())
            dataList.add(0, new SpaceItem());


        return dataList;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_basic_feature_list;
    }
}

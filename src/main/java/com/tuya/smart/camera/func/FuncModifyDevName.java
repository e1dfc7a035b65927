package com.tuya.smart.camera.func;

import android.content.Context;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.adapter.item.CheckClickItem;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.NormaItem;
import com.tuya.smart.camera.utils.DelegateUtil;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rename row: shows the device's current name; a click sends msgClick, which opens the rename
 * dialog.
 */
public class FuncModifyDevName extends DevFunc {

    private final DeviceBean mDeviceBean;

    public FuncModifyDevName(DeviceBean deviceBean, int msgClick) {
        super(msgClick);
        mDeviceBean = deviceBean;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        // The name is read from the bean each time, so a rename shows once the list is rebuilt.
        List<IDisplayableItem> dataList = new ArrayList<>();
        dataList.add(DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()),
                mDeviceBean.getName(), NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return dataList;
    }

    @Override
    public int getNameResId() {
        return R.string.rename;
    }
}

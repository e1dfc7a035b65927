/*
 * Builds the settings row for the battery camera's power mode. The id is the ELECTRIC_MODE
 * action's name and the value is whatever mode the camera reports, turned into text. onOperate is
 * empty, so a tap on this row changes nothing here. The row is listed only when
 * isSupportElectricMode says the camera has the mode.
 */
package com.tuya.smart.camera.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.adapter.item.CheckClickItem;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.NormaItem;
import com.tuya.smart.camera.camerasdk.ISyteNoCamera;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.camera.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The battery camera's power mode, shown as the value the camera reports.
 */
public class FuncElectricMode extends DpFunc {

    public FuncElectricMode(ISyteNoCamera syteNoCamera) {
        super(syteNoCamera);
    }

    @Override
    public String getId() {
        return CameraNotifyModel.ACTION.ELECTRIC_MODE.name();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_electric_mode;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportElectricMode();
    }

    @Override
    String getDescribe(Context context) {
        return context.getString(getNameResId());
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> dataList = new ArrayList<>();
        // String.valueOf shows the raw value as it stands: a mode of 1 shows "1" and a missing
        // value shows "null". The row sits in the MIDDLE of its group.
        dataList.add(DelegateUtil.generateCheckClickItem(getId(), getDescribe(context), String.valueOf(getCurrentValue()),
                NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, false));
        return dataList;
    }

    @Override
    public void onOperate(String id, OPERATE_TYPE type, boolean isOpen, Handler handler) {

    }

    @Override
    Object getCurrentValue() {
        return mISyteNoCamera.getElectricModeValue();
    }
}

/*
 * Builds the settings row for the battery level at which the camera warns. The row's id is the
 * ELECTRIC_LOW_POWER_TIP action's name, its title is the name string and its value is the level
 * the camera reports. Whether the row appears follows the camera's support flag, and a tap on the
 * row itself runs nothing here.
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
 * The battery level below which the camera warns; a tap on the row opens the screen's level picker.
 */
public class FuncElectricLowPowerTip extends DpFunc {

    public FuncElectricLowPowerTip(ISyteNoCamera syteNoCamera) {
        super(syteNoCamera);
    }

    @Override
    public String getId() {
        return CameraNotifyModel.ACTION.ELECTRIC_LOW_POWER_TIP.name();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_electric_low_power_tip;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportElectricLowPowerTip();
    }

    @Override
    String getDescribe(Context context) {
        return context.getString(getNameResId());
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> dataList = new ArrayList<>();
        // The reported level is joined to "%", so a level of 20 shows as "20%". The row is placed
        // as the END of its group.
        dataList.add(DelegateUtil.generateCheckClickItem(getId(), getDescribe(context), getCurrentValue() + "%",
                NormaItem.LOCATE.END, CheckClickItem.CHECK_STATUS.NONE, true));
        return dataList;
    }

    /**
     * The level is picked and sent by the screen through its model, not through this row.
     */
    @Override
    public void onOperate(String id, OPERATE_TYPE type, boolean isOpen, Handler handler) {

    }

    @Override
    Object getCurrentValue() {
        return mISyteNoCamera.getElectricLowPowerTipValue();
    }
}

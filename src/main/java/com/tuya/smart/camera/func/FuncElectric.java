/*
 * Read-only battery-level row. The title is the percentage label and the subtitle is the camera's
 * electric value with a percent sign appended, so 80 shows as "80%". It is listed only when
 * electric is supported, ignores every operation, and uses the ELECTRIC action name as its id.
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
 * Loading battery UI
 *
 */
public class FuncElectric extends DpFunc {

    public FuncElectric(ISyteNoCamera syteNoCamera) {
        super(syteNoCamera);
    }

    @Override
    public String getId() {
        return CameraNotifyModel.ACTION.ELECTRIC.name();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_electric_percentage;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportElectric();
    }

    @Override
    String getDescribe(Context context) {
        return context.getString(getNameResId());
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {

        List<IDisplayableItem> dataList = new ArrayList<>();

        // The value is read afresh on each build, so the row shows the current level only when the
        // list is rebuilt.
        IDisplayableItem item = DelegateUtil.generateCheckClickItem(getId(), getDescribe(context), mISyteNoCamera.getElectricValue() + "%",
                NormaItem.LOCATE.START, CheckClickItem.CHECK_STATUS.NONE, false);
        dataList.add(item);


        return dataList;
    }

    @Override
    public void onOperate(String id, OPERATE_TYPE type, boolean isOpen, Handler handler) {

    }

    @Override
    Object getCurrentValue() {
        // Returns the same electric value that the subtitle displays.
        return mISyteNoCamera.getElectricValue();
    }
}

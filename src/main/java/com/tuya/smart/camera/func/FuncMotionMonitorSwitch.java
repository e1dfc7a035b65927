/*
 * Shows motion detection as a single switch row and passes a toggle on to the camera. The row's
 * on/off state is read from isMotionMonitorOpen each time the list is built. onOperate ignores id
 * and type and forwards only the isLocalStorage flag to enableMovementCheck.
 */
package com.tuya.smart.camera.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.NormaItem;
import com.tuya.smart.camera.camerasdk.ISyteNoCamera;
import com.tuya.smart.camera.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

public class FuncMotionMonitorSwitch extends DpFunc {
    public FuncMotionMonitorSwitch(ISyteNoCamera ITuyCamera) {
        super(ITuyCamera);
    }

    @Override
    public String getId() {
        return "FuncMotionMonitorSwitch";
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportMotionMonitor();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> dataList = new ArrayList<>();
        // SINGLE placement, because this function contributes exactly one row.
        IDisplayableItem itemOne = DelegateUtil.generateSwitchItem(getId(),
                getDescribe(context),
                NormaItem.LOCATE.SINGLE,
                mISyteNoCamera.isMotionMonitorOpen());
        dataList.add(itemOne);
        return dataList;
    }

    @Override
    public void onOperate(String id, OPERATE_TYPE type, boolean isLocalStorage, Handler msgHandler) {
        // The value sent to the camera is the isLocalStorage argument alone, so the caller must
        // pass the wanted switch state in that parameter.
        mISyteNoCamera.enableMovementCheck(isLocalStorage);
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(R.string.ipc_motion_switch);
    }

    @Override
    Object getCurrentValue() {
        // Returns an empty string; the displayed switch state comes from isMotionMonitorOpen
        // instead.
        return "";
    }
}

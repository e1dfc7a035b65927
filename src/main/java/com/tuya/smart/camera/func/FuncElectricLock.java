/*
 * Switch row that toggles the battery lock. The switch state is read from isElectricLock when the
 * list is built. Every operation passes the new isOpen state straight to enableElectricLock,
 * without using the id, type or Handler.
 */
package com.tuya.smart.camera.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.NormaItem;
import com.tuya.smart.camera.camerasdk.ISyteNoCamera;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.camera.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Loading battery Lock UI
 *
 */
public class FuncElectricLock extends DpFunc {

    /**
     * The ELECTRIC_LOCK action name is computed once and reused as this row's id.
     */
    private static final String ID = CameraNotifyModel.ACTION.ELECTRIC_LOCK.name();

    public FuncElectricLock(ISyteNoCamera iSyteNoCamera) {
        super(iSyteNoCamera);
    }

    @Override
    public String getId() {
        return ID;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_basic_batterylock;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportElectricLock();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {

        List<IDisplayableItem> dataList = new ArrayList<>();

        IDisplayableItem item = DelegateUtil.generateSwitchItem(getId(), context.getString(getNameResId()),
                NormaItem.LOCATE.MIDDLE, mISyteNoCamera.isElectricLock());
        dataList.add(item);

        return dataList;
    }

    @Override
    public void onOperate(String id, OPERATE_TYPE type, boolean isOpen, Handler handler) {
        // No switch state is stored here; the row shows the new value only after the list is
        // rebuilt from isElectricLock.
        mISyteNoCamera.enableElectricLock(isOpen);
    }

    @Override
    Object getCurrentValue() {
        return mISyteNoCamera.isElectricLock();
    }

    @Override
    public String getDescribe(Context context) {
        // The description is empty because the switch itself carries the state.
        return "";
    }
}

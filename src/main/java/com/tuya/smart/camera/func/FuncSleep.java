/*
 * Adds one switch row for the camera's sleep mode. Its state comes from isSleepOpen(), and
 * toggling it calls enableSleep() with the new value. The row is shown only when isSupportSleep()
 * is true.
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
 * 休眠模式
 */
public class FuncSleep extends DpFunc {
    /**
     * The id is the name of the SLEEP constant in CameraNotifyModel.ACTION, so the switch's tag is
     * that constant's name, not the class name.
     */
    private static final String ID = CameraNotifyModel.ACTION.SLEEP.name();

    public FuncSleep(ISyteNoCamera camera) {
        super(camera);
    }

    @Override
    public String getId() {
        return ID;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_basic_hibernate;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportSleep();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> dataList = new ArrayList<>();
        IDisplayableItem displayableItem = DelegateUtil
                .generateSwitchItem(getId(), context.getString(getNameResId()), NormaItem.LOCATE.MIDDLE, mISyteNoCamera.isSleepOpen());
        dataList.add(displayableItem);
        return dataList;
    }

    @Override
    public void onOperate(String tag, OPERATE_TYPE operate_type, boolean isChecked, Handler handler) {
        mISyteNoCamera.enableSleep(isChecked);
    }

    @Override
    Object getCurrentValue() {
        return mISyteNoCamera.isSleepOpen();
    }

    @Override
    public String getDescribe(Context context) {
        return "";
    }
}

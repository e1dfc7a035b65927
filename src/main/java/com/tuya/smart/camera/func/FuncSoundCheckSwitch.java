/*
 * Adds one switch row that turns the camera's sound detection on or off. The state is read through
 * getCurrentValue(), which returns isSoundCheckOpen(), and a toggle passes isChecked to
 * enableSoundCheck(). The row appears only when isSupportSoundCheck() is true.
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

/**
 * 声音检测开关
 */
public class FuncSoundCheckSwitch extends DpFunc {
    public FuncSoundCheckSwitch(ISyteNoCamera camera) {
        super(camera);
    }

    @Override
    public String getId() {
        return FuncSoundCheckSwitch.class.getSimpleName();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_sound_detect_switch;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportSoundCheck();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> dataList = new ArrayList<>();
        IDisplayableItem displayableItem = DelegateUtil
                .generateSwitchItem(getId(), getDescribe(context), NormaItem.LOCATE.SINGLE, (boolean) getCurrentValue());
        dataList.add(displayableItem);
        return dataList;
    }

    @Override
    public void onOperate(String tag, OPERATE_TYPE operate_type, boolean isChecked, Handler handler) {
        // The tag and operation type are not read; only the new checked state is used.
        mISyteNoCamera.enableSoundCheck(isChecked);
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(getNameResId());
    }

    @Override
    Object getCurrentValue() {
        return mISyteNoCamera.isSoundCheckOpen();
    }
}

/*
 * Ring-volume control made of a title row and a seek bar set to the camera's current volume. Any
 * operation on it only posts message 10006 to the Handler. That message carries no value.
 */
package com.tuya.smart.camera.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.camerasdk.ISyteNoCamera;
import com.tuya.smart.camera.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Volume UI
 *
 */
public class FuncDoorBellRingVolume extends DpFunc {
    public FuncDoorBellRingVolume(ISyteNoCamera iSyteNoCamera) {
        super(iSyteNoCamera);
    }

    @Override
    public String getId() {
        return "FuncDoorBellRingVolume";
    }

    @Override
    String getDescribe(Context context) {
        return context.getString(getNameResId());
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> mData = new ArrayList<>();
        // The cast assumes the camera reports volume as an Integer; a null here throws on
        // unboxing.
        int progress = (Integer) mISyteNoCamera.getDoorBellRingVolume();
        mData.add(DelegateUtil.generateTitleItem("", getDescribe(context)));

        mData.add(DelegateUtil.generateSeekBarItem(getId(), progress));
        return mData;
    }

    @Override
    Object getCurrentValue() {
        return null;
    }

    @Override
    public void onOperate(String id, OPERATE_TYPE type, boolean isOpen, Handler handler) {
        // Sent for every id and operate type alike.
        handler.sendEmptyMessage(10006);
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_volume;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportDoorBellRingVolume();
    }
}

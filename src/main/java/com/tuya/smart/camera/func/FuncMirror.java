/*
 * Builds the picture-flip switch row and sends the user's toggle to the camera. The row's id is
 * the FRAME_DIRECTION action's name. The switch state and getCurrentValue both read
 * isMirrorEnable, so the shown state is the camera's state at the time the list is built. A toggle
 * calls enableMirror with the new state.
 */
package com.tuya.smart.camera.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.NormaItem;
import com.tuya.smart.camera.camerasdk.ISyteNoCamera;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.camera.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.CameraStringIds;

/**
 * 画面翻转: the picture flip switch; its state is read from and written to the camera's flip dp,
 * whose change the camera reports as FRAME_DIRECTION.
 */
public class FuncMirror extends DpFunc {
    public FuncMirror(ISyteNoCamera syteNoCamera) {
        super(syteNoCamera);
    }

    @Override
    public String getId() {
        return CameraNotifyModel.ACTION.FRAME_DIRECTION.name();
    }

    @Override
    public int getNameResId() {
        return CameraStringIds.ipc_basic_picture_flip;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportMirror();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> dataList = new ArrayList<>();
        IDisplayableItem item = DelegateUtil.generateSwitchItem(getId(), context.getString(getNameResId()), NormaItem.LOCATE.MIDDLE, mISyteNoCamera.isMirrorEnable());
        dataList.add(item);
        return dataList;
    }

    @Override
    public void onOperate(String ID, ICameraFunc.OPERATE_TYPE type, boolean isOperateOn, Handler handler) {
        // The id and type are ignored because this func has a single switch, so only the new
        // on/off state matters.
        mISyteNoCamera.enableMirror(isOperateOn);
    }

    @Override
    public String getDescribe(Context context) {
        // Empty, because the switch row takes its title from getNameResId instead.
        return "";
    }

    @Override
    Object getCurrentValue() {
        return mISyteNoCamera.isMirrorEnable();
    }
}

/*
 * Adds one switch row for the camera's status indicator light. Its state comes from
 * isIndicatorLightOpen(), and a toggle calls enableIndicatorLight() with the new value. The row is
 * offered only when isSupportIndicatorLight() is true.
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
 * 状态指示灯
 */
public class FuncStatusLight extends DpFunc {
    public FuncStatusLight(ISyteNoCamera camera) {
        super(camera);
    }

    @Override
    public String getId() {
        // The id, and so the switch's tag, is the name of the INDICATOR_LIGHT constant in
        // CameraNotifyModel.ACTION, not the class name.
        return CameraNotifyModel.ACTION.INDICATOR_LIGHT.name();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_basic_status_indicator;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportIndicatorLight();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> dataList = new ArrayList<>();
        IDisplayableItem displayableItem = DelegateUtil
                .generateSwitchItem(getId(), context.getString(getNameResId()), NormaItem.LOCATE.MIDDLE, mISyteNoCamera.isIndicatorLightOpen());
        dataList.add(displayableItem);
        return dataList;
    }

    @Override
    public void onOperate(String tag, OPERATE_TYPE operate_type, boolean isChecked, Handler handler) {
        mISyteNoCamera.enableIndicatorLight(isChecked);
    }

    @Override
    Object getCurrentValue() {
        return mISyteNoCamera.isIndicatorLightOpen();
    }

    @Override
    public String getDescribe(Context context) {
        return "";
    }
}

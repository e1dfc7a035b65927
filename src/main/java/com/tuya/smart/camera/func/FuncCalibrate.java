/*
 * Offers a one-tap calibration row, listed only when the camera supports calibration. The row is a
 * clickable check item with an empty subtitle. A click calls startCalibrate on the camera directly
 * rather than posting a Handler message.
 */
package com.tuya.smart.camera.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.adapter.item.CheckClickItem;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.NormaItem;
import com.tuya.smart.camera.camerasdk.ISyteNoCamera;
import com.tuya.smart.camera.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Loading  Calibrate UI
 *
 */
public class FuncCalibrate extends DpFunc {

    public FuncCalibrate(ISyteNoCamera iSyteNoCamera) {
        super(iSyteNoCamera);
    }

    @Override
    public String getId() {
        // The id is the title resource id written as a decimal string, so it follows whatever
        // getNameResId returns.
        return String.valueOf(getNameResId());
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_basic_calibration;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportCalibration();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {

        List<IDisplayableItem> dataList = new ArrayList<>();

        // The subtitle is empty because there is no state to show, which is also why
        // getCurrentValue and getDescribe return empty strings.
        IDisplayableItem item = DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()), "",
                NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true);
        dataList.add(item);

        return dataList;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean isOpen, Handler handler) {
        // Non-click operations are ignored, and the handler is not used.
        if (type == ICameraFunc.OPERATE_TYPE.CLICK) {
            mISyteNoCamera.startCalibrate();
        }
    }

    @Override
    Object getCurrentValue() {
        return "";
    }

    @Override
    public String getDescribe(Context context) {
        return "";
    }
}

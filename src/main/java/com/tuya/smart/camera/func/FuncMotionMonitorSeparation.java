/*
 * Builds the settings rows for picking the motion-detection interval and sends the picked value to
 * the camera. getDisplayableItemClassType emits a title row followed by one check row for each
 * value in the camera's range list. Each check row's id is getId() with the value text appended,
 * and onOperate strips that prefix off again to recover the value. Ids and values must keep this
 * prefix form for a tap to reach setMotionMonitorSeparation with the right value.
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
 * 移动侦测时间间隔
 *
 * time interval of the motion detection
 */
public class FuncMotionMonitorSeparation extends DpFunc {

    public FuncMotionMonitorSeparation(ISyteNoCamera ITuyCamera) {
        super(ITuyCamera);
    }

    @Override
    public String getId() {
        return "FuncMotionMonitorSeparation";
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportMotionMonitorSeparation();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> dataList = new ArrayList<>();

        IDisplayableItem itemTitleOne = DelegateUtil.generateTitleItem("", getDescribe(context));
        dataList.add(itemTitleOne);
        // The singular unit is used only when the value text is exactly "1", so 1 takes the unit
        // string while 5 becomes "5" followed by the minutes string.
        String unit = context.getString(R.string.ipc_motion_time_unit);
        String units = context.getString(R.string.ipc_motion_time_unit_mins);
        for (Object value : mISyteNoCamera.getMotionMonitorSeparationRangeList()) {
            String title = String.valueOf(value);
            // The row id becomes, for example, "FuncMotionMonitorSeparation5". A row is checked
            // only when getCurrentValue returns a String equal to the value text, because
            // String.equals is false for any other type.
            IDisplayableItem itemOne = DelegateUtil.generateCheckItem(
                    getId() + title,
                    title + (title.equals("1") ? unit : units),
                    NormaItem.LOCATE.MIDDLE,
                    title.equals(getCurrentValue()));
            dataList.add(itemOne);
        }
        return dataList;
    }

    @Override
    public void onOperate(String id, OPERATE_TYPE type, boolean isLocalStorage, Handler msgHandler) {
        // Cuts off the getId() prefix, so "FuncMotionMonitorSeparation5" gives "5"; an id shorter
        // than the prefix throws StringIndexOutOfBoundsException.
        String value = id.substring(getId().length(), id.length());
        mISyteNoCamera.setMotionMonitorSeparation(value);
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(R.string.ipc_motion_time_interval);
    }

    @Override
    Object getCurrentValue() {
        return mISyteNoCamera.getMotionMonitorSeparationValue();
    }
}

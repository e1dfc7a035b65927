/*
 * Builds a titled group of three check rows (low, middle and high) for motion-detection
 * sensitivity, and sets the camera's mode when one is tapped. Each row's id is the func id
 * followed by the mode's enum name. The row that is checked is the one whose mode dp value equals
 * the camera's current value as text. onOperate recovers the mode from that id, so the id scheme
 * and the enum names must stay in step.
 */
package com.tuya.smart.camera.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.NormaItem;
import com.tuya.smart.camera.camerasdk.ISyteNoCamera;
import com.tuya.smart.camera.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.mode.MotionMonitorSensitivityMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Motion detection sensitivity: one check row per mode, the camera's current mode checked.
 */
public class FuncMotionMonitorSensitivity extends DpFunc {

    public FuncMotionMonitorSensitivity(ISyteNoCamera camera) {
        super(camera);
    }

    @Override
    public String getId() {
        return "FuncMotionMonitorSensitivity";
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportMotionMonitorSensitivity();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> dataList = new ArrayList<>();
        dataList.add(DelegateUtil.generateTitleItem("", getDescribe(context)));
        // The three arrays are read by the same index, so each text, mode and position must stay
        // in the same order across them.
        String[] showStrings = new String[]{context.getString(R.string.ipc_settings_status_low),
                context.getString(R.string.ipc_settings_status_mid),
                context.getString(R.string.ipc_settings_status_high)};
        MotionMonitorSensitivityMode[] modes = new MotionMonitorSensitivityMode[]{MotionMonitorSensitivityMode.LOW,
                MotionMonitorSensitivityMode.MIDDLE, MotionMonitorSensitivityMode.HIGH};
        NormaItem.LOCATE[] locates = new NormaItem.LOCATE[]{NormaItem.LOCATE.START,
                NormaItem.LOCATE.MIDDLE, NormaItem.LOCATE.END};
        // The camera's value is compared as text. For example, a reported 1 becomes "1" and checks
        // whichever mode has the dp value "1".
        String checkValue = String.valueOf(getCurrentValue());
        for (int i = 0; i < modes.length; i++) {
            dataList.add(DelegateUtil.generateCheckItem(getId() + modes[i].name(), showStrings[i], locates[i],
                    modes[i].getDpValue().equals(checkValue)));
        }
        return dataList;
    }

    /**
     * The prefix is cut off by its length, so the id "FuncMotionMonitorSensitivityHIGH" yields
     * "HIGH" and then MotionMonitorSensitivityMode.HIGH. An id not built this way makes valueOf
     * throw. isChecked is ignored, so tapping the row that is already checked sends the same mode
     * again.
     */
    @Override
    public void onOperate(String id, OPERATE_TYPE type, boolean isChecked, Handler msgHandler) {
        // The row id is getId() followed by the mode's name.
        mISyteNoCamera.setMotionMonitorSensitivityMode(
                MotionMonitorSensitivityMode.valueOf(id.substring(getId().length())));
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(R.string.ipc_motion_sensitivity);
    }

    @Override
    Object getCurrentValue() {
        return mISyteNoCamera.getMotionMonitorSensitivityValue();
    }
}

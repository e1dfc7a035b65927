/*
 * Settings entry for motion detection, shown only when the camera supports it, rendering one
 * check-click row whose subtitle summarizes the current state. Off shows the off text; on without
 * sensitivity support shows the on text; on with sensitivity support maps the camera's sensitivity
 * value to the high, middle or low text. Clicks use DevFunc's handler message.
 */
package com.tuya.smart.camera.func;

import android.content.Context;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.adapter.item.CheckClickItem;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.NormaItem;
import com.tuya.smart.camera.camerasdk.ISyteNoCamera;
import com.calverex.smart.camera.devicecontrol.mode.MotionMonitorSensitivityMode;
import com.tuya.smart.camera.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 移动侦测功能设置
 *
 */

public class FuncBaseMotionMonitor extends DevFunc {
    //记录目前是哪一路摄像机
    private  ISyteNoCamera mTuyaCamera;
    public FuncBaseMotionMonitor(int msgClickWhat,ISyteNoCamera cacheManager) {
        super(msgClickWhat);
        mTuyaCamera=cacheManager;
    }
    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        // The two arrays are parallel: index i pairs a label string with the sensitivity mode it
        // names.
        int[] showStringIDS  ={R.string.ipc_settings_status_high,R.string.ipc_settings_status_mid,R.string.ipc_settings_status_low};
        MotionMonitorSensitivityMode[] modes={MotionMonitorSensitivityMode.HIGH,MotionMonitorSensitivityMode.MIDDLE,MotionMonitorSensitivityMode.LOW};
        String subTitle=null;
        boolean isMotionMonitorOpen = mTuyaCamera.isMotionMonitorOpen();
        if (isMotionMonitorOpen) {
                if(mTuyaCamera.isSupportMotionMonitorSensitivity()){
                    // The cast assumes the camera returns the sensitivity as a String.
                    String value= (String) mTuyaCamera.getMotionMonitorSensitivityValue();
                    // Scans from LOW back to HIGH and stops at the first mode whose dp value ends
                    // with the camera's value; if none matches, the subtitle stays null.
                    for (int i=showStringIDS.length-1;i>=0;i--){
                        if (modes[i].getDpValue().endsWith(value)){
                            subTitle=context.getString(showStringIDS[i]);
                            break;
                        }
                    }

                }else{
                    subTitle=context.getString(R.string.ipc_settings_status_on);
                }
        } else {
            subTitle=context.getString(R.string.ipc_settings_status_off);
        }
        List<IDisplayableItem> dataList = new ArrayList<>();
        IDisplayableItem item = DelegateUtil.generateCheckClickItem(getId(),context.getString(getNameResId()),subTitle,NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE,true);
        dataList.add(item);
        return dataList;
    }

    @Override
    public boolean isSupport() {
        return mTuyaCamera.isSupportMotionMonitor();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_motion_settings;
    }
}

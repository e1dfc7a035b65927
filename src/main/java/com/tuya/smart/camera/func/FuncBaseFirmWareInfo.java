/*
 * Settings entry for firmware information that renders one button-message row whose status
 * reflects the camera's upgrade info. The row is ON only when the camera returns upgrade info
 * holding an inner bean with an upgrade status other than 0; a null upgrade info, a null inner
 * bean or status 0 all give OFF. Clicks use the inherited DevFunc behaviour of posting the click
 * message code.
 */
package com.tuya.smart.camera.func;

import android.content.Context;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.adapter.item.ButtonMessageItem;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.NormaItem;
import com.tuya.smart.camera.camerasdk.ISyteNoCamera;
import com.tuya.smart.camera.camerasdk.bean.CameraUpgradeInfoBean;
import com.tuya.smart.camera.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备升级
 */

public class FuncBaseFirmWareInfo extends DevFunc {
    //记录目前是哪一路摄像机
    private  ISyteNoCamera mTuyaCamera;
    public FuncBaseFirmWareInfo(int msgClickWhat,ISyteNoCamera camera) {
        super(msgClickWhat);
        mTuyaCamera =camera;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> dataList = new ArrayList<>();
        // Read each time the list is built, so the row follows the latest upgrade info the camera
        // holds.
        CameraUpgradeInfoBean cameraUpgradeInfoBean = mTuyaCamera.getUpgradeInfo();
        if(cameraUpgradeInfoBean!=null){
            UpgradeInfoBean upgradeInfoBean=cameraUpgradeInfoBean.getInfoBean();
            // For example status 2 gives ON and status 0 gives OFF.
            if(upgradeInfoBean!=null&&upgradeInfoBean.getUpgradeStatus()!=0){
                IDisplayableItem item = DelegateUtil.generateButtonMessageItem(getId(),context.getString(getNameResId()),"", NormaItem.LOCATE.MIDDLE, ButtonMessageItem.CHECK_STATUS.ON,true);
                dataList.add(item);
            }else{
                IDisplayableItem item = DelegateUtil.generateButtonMessageItem(getId(),context.getString(getNameResId()),"", NormaItem.LOCATE.MIDDLE, ButtonMessageItem.CHECK_STATUS.OFF,true);
                dataList.add(item);
            }

        }else {
            IDisplayableItem item = DelegateUtil.generateButtonMessageItem(getId(),context.getString(getNameResId()),"", NormaItem.LOCATE.MIDDLE, ButtonMessageItem.CHECK_STATUS.OFF,true);
            dataList.add(item);
        }

        return dataList;
    }


    @Override
    public int getNameResId() {
        return R.string.firmware_info;
    }


}

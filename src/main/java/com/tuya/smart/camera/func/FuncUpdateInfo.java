/*
 * Builds the settings-list rows for the firmware update log: a title row with the localized
 * heading, then a non-checkable row showing the description from the camera's upgrade info. It
 * reports itself as supported unconditionally, has no name resource, ignores operations and has no
 * current value, so the rows are display-only.
 */
package com.tuya.smart.camera.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.adapter.item.CheckClickItem;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.NormaItem;
import com.tuya.smart.camera.camerasdk.ISyteNoCamera;
import com.tuya.smart.camera.camerasdk.bean.CameraUpgradeInfoBean;
import com.tuya.smart.camera.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 更新日志
 */
public class FuncUpdateInfo extends DpFunc {
    public FuncUpdateInfo(ISyteNoCamera syteNoCamera, Context context) {
        super(syteNoCamera);
    }

    @Override
    public String getId() {
        return "FuncUpdateInfo";
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    String getDescribe(Context context) {
        return context.getString(R.string.ipc_firmware_update_log);
    }

    @Override
    public boolean isSupport() {
        return true;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> dataList = new ArrayList<>();
        // The upgrade info is read again on every call, so the rows show whatever the camera
        // object holds when the list is built; getDesc is called on it directly, so a null bean
        // here throws.
        CameraUpgradeInfoBean infoBean = mISyteNoCamera.getUpgradeInfo();
        dataList.add(DelegateUtil.generateTitleItem("", getDescribe(context)));
        // The row has an empty id and empty right-hand text, sits at START, shows no check mark,
        // and passes false for the last flag, where the cloud storage row passes true.
        dataList.add(DelegateUtil.generateCheckClickItem("", infoBean.getDesc(), "", NormaItem.LOCATE.START, CheckClickItem.CHECK_STATUS.NONE, false));
        return dataList;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean isOperateOn, Handler handler) {

    }

    @Override
    Object getCurrentValue() {
        return null;
    }
}

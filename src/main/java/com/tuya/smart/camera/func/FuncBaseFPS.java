/*
 * Settings entry shown only when the camera reports isSupportFPSSet. It renders one check-click
 * row with the name resource as title and a fixed "None" description. A click posts the message
 * code given at construction, so the handler decides what opens next.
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
 * 基础设置
 */

public class FuncBaseFPS extends DpFunc {
    private  int mMsgWhat;
    public FuncBaseFPS(ISyteNoCamera cameraCacheManager, int msgWhat) {
        super(cameraCacheManager);
        mMsgWhat=msgWhat;
    }

    @Override
    public String getId() {
        return String.valueOf(getNameResId());
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_basic_calibration_text;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportFPSSet();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> dataList = new ArrayList<>();
        IDisplayableItem item = DelegateUtil.generateCheckClickItem(getId(),context.getString(getNameResId()),getDescribe(context),NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE,true);
        dataList.add(item);
        return dataList;
    }

    @Override
    public void onOperate(String id, OPERATE_TYPE type, boolean value, Handler mHandler) {
        // Only CLICK operations post the message; other operation types are ignored.
        if (type==OPERATE_TYPE.CLICK){
            mHandler.sendEmptyMessage(mMsgWhat);
        }

    }

    @Override
    Object getCurrentValue() {
        return mISyteNoCamera.getFPSValue();
    }

    @Override
    public String getDescribe(Context context) {
        return "None";
    }
}

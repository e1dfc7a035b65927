/*
 * Base for camera settings entries that act only by posting a fixed handler message when used. Its
 * id is the name string resource id as text, it is always supported, and it renders as one
 * check-click row with the name as title and an empty subtitle; subclasses supply the name
 * resource and may override the rest.
 */
package com.tuya.smart.camera.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.adapter.item.CheckClickItem;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.NormaItem;
import com.tuya.smart.camera.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class DevFunc implements ICameraFunc {
    private int mMsgClick;
    public DevFunc(int msgClickWhat){
        mMsgClick=msgClickWhat;
    }
    @Override
    public String getId() {
        return String.valueOf(getNameResId());
    }

    @Override
    public boolean isSupport() {
        return true;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> dataList = new ArrayList<>();
        IDisplayableItem item = DelegateUtil.generateCheckClickItem(getId(),context.getString(getNameResId()),"",NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE,true);
        dataList.add(item);
        return dataList;
    }

    @Override
    public void onOperate(String id, OPERATE_TYPE type, boolean value, Handler mHandler ) {
        mHandler.sendEmptyMessage(mMsgClick);
    }
}

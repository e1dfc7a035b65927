/*
 * Base for camera setting entries that show as one check-click row and report a click by posting a
 * fixed message code to the caller's Handler. A subclass supplies getNameResId, which gives both
 * the row title and its id. beforeOperate looks up a registered operate callback by
 * dynamicTypeName and hands it the decision; otherwise it continues at once.
 */
package com.calverex.smart.camera.base.func;

import com.calverex.smart.camera.base.func.ICameraFunc;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.NormaItem;
import com.calverex.smart.ipc.panel.api.IThingCameraSettingInterceptCallback;
import com.calverex.smart.ipc.panel.api.IThingCameraSettingOperateCallback;

import java.util.ArrayList;
import java.util.List;

import unnamed.DynamicSettingEntry;
import unnamed.DynamicSettingManager;

public abstract class DevFunc implements ICameraFunc {
    /**
     * Message code posted on every onOperate call; set once by the constructor.
     */
    public int mMsgClick;

    public DevFunc(int msgClick) {
        mMsgClick = msgClick;
    }

    @Override
    public boolean isSupport() {
        return true;
    }

    @Override
    public void onOperate(String data, OPERATE_TYPE operateType, boolean isOpen, Handler handler) {
        // data, operateType and isOpen are ignored here, so a subclass must override to act on
        // them.
        handler.sendEmptyMessage(mMsgClick);
    }


    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        // Id and title both come from the name resource, so two entries sharing a name resource
        // also share an id.
        items.add(DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()),
                "", NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return items;
    }

    @Override
    public String getId() {
        return String.valueOf(getNameResId());
    }

    @Override
    public void beforeOperate(IThingCameraSettingInterceptCallback interceptCallback) {
        // If no entry or no operate callback is registered, control falls through to onContinue.
        // Otherwise the registered callback owns the decision, and onContinue is not called here.
        DynamicSettingEntry entry = DynamicSettingManager.getInstance().getSettingItem(dynamicTypeName());
        if (entry != null) {
            IThingCameraSettingOperateCallback operateCallback = entry.getOperateCallback();
            if (operateCallback != null) {
                operateCallback.onOperate(interceptCallback);
                return;
            }
        }
        interceptCallback.onContinue();
    }

    @Override
    public String dynamicTypeName() {
        // A subclass overrides this to take part in the lookup in beforeOperate.
        return null;
    }

}

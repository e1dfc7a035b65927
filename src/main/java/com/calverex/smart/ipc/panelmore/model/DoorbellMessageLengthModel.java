/*
 * Provides the rows for a doorbell message length setting and passes check toggles to its single
 * length function. getItems rebuilds the shared list with a 20-unit spacer followed by the
 * function's rows when it is supported. A device update for "leave_message_length" sends 101 on
 * `mHandler`, so the owner can fetch the items again.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem;
import com.calverex.smart.ipc.panelmore.func.DoorbellLengthFun;

import java.util.ArrayList;
import java.util.List;

public class DoorbellMessageLengthModel extends BasePanelMoreModel {

    private final List<ICameraFunc> funcs = new ArrayList<>();
    private final List<IDisplayableItem> items = new ArrayList<>();

    public DoorbellMessageLengthModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
        initFuncs();
    }

    private void initFuncs() {
        funcs.add(new DoorbellLengthFun(mMQTTCamera));
    }

    /**
     * Matches on an exact id or an id prefix and stops at the first match. Id must be non-null.
     */
    public void checkFunc(String id, boolean check) {
        for (ICameraFunc cameraFunc : funcs) {
            if (cameraFunc.getId().equals(id) || id.startsWith(cameraFunc.getId())) {
                cameraFunc.onOperate(id, ICameraFunc.OPERATE_TYPE.CHECK, check, mHandler);
                break;
            }
        }
    }

    /**
     * Returns one shared list that is cleared and refilled on each call, so an earlier reference
     * changes with the next call.
     */
    public List<IDisplayableItem> getItems() {
        items.clear();
        items.add(new SpaceItem(20));
        for (ICameraFunc cameraFunc : funcs) {
            if (cameraFunc.isSupport()) {
                List<IDisplayableItem> cameraFuncItems = cameraFunc.getDisplayableItemClassType(
                    mContext);
                items.addAll(cameraFuncItems);
            }
        }
        return items;
    }

    @Override
    public void onDeviceDpUpdate(String dpStr) {
        // The base class handles the update first, and then only this one data point code triggers
        // a refresh message.
        super.onDeviceDpUpdate(dpStr);
        if (TextUtils.equals("leave_message_length", dpStr)) {
            mHandler.sendEmptyMessage(101);
        }
    }
}

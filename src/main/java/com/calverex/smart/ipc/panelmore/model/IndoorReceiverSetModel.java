/*
 * Builds the indoor receiver settings screen from a fixed, ordered list of function objects
 * created once in the constructor. getDisplayItems walks that list and appends the items of each
 * function reporting isSupport, so list order sets screen order. onClick and onSwitch hand an
 * event to the first function whose id equals the given id, tagged CLICK or SWITCH, with the
 * shared handler; an unmatched id is ignored. pairDoorbell passes one fixed key with true to
 * mMQTTCamera.E3 only when that field is non-null.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.func.FuncCommonItem;
import com.calverex.smart.ipc.panelmore.func.FuncCommonSwitchItem;
import com.calverex.smart.ipc.panelmore.func.FuncEmpty;

import java.util.ArrayList;
import java.util.List;

public class IndoorReceiverSetModel extends BasePanelMoreModel implements IIndoorReceiverSetModel {

    /**
     * Reused by every getDisplayItems call: it is cleared, refilled and the same instance
     * returned, so a list a caller kept from an earlier call changes under it.
     */
    private final List<IDisplayableItem> displayItems = new ArrayList<>();
    private final List<ICameraFunc> funcs = new ArrayList<>();

    public IndoorReceiverSetModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        initFuncs();
    }

    /**
     * Runs after super(...), so each function is built with mMQTTCamera as the base constructor
     * leaves it; the two FuncEmpty entries sit between groups, and insertion order is the display
     * order.
     */
    private void initFuncs() {
        funcs.add(new FuncEmpty(""));
        funcs.add(new FuncCommonItem(1111, mMQTTCamera, R.string.C5, "ipc_receiver_connect", "camerasetting_indoor_receiver_connect"));
        funcs.add(new FuncEmpty(""));
        funcs.add(new FuncCommonItem(1112, mMQTTCamera, R.string.N5, "ipc_receiver_vol", "camerasetting_indoor_receiver_vol"));
        funcs.add(new FuncCommonItem(1113, mMQTTCamera, R.string.z5, "ipc_receiver_beep", "camerasetting_indoor_receiver_beep"));
        funcs.add(new FuncCommonItem(1114, mMQTTCamera, R.string.A5, "ipc_receiver_beep_cycle", "camerasetting_indoor_receiver_beep_cycle"));
        funcs.add(new FuncCommonSwitchItem(mMQTTCamera, R.string.G5, "ipc_receiver_light", "camerasetting_indoor_receiver_light"));
    }

    @Override
    public void pairDoorbell() {
        // With a null mMQTTCamera the call is skipped silently; a null callback is passed, so no
        // result comes back here.
        if (mMQTTCamera != null) {
            mMQTTCamera.E3("ipc_dingdong_pair", true, null);
        }
    }

    @Override
    public List<IDisplayableItem> getDisplayItems() {
        displayItems.clear();
        for (ICameraFunc f : funcs) {
            // Unsupported functions add nothing, so with none supported the returned list is
            // empty.
            if (f.isSupport()) {
                displayItems.addAll(f.getDisplayableItemClassType(mContext));
            }
        }
        return displayItems;
    }

    @Override
    public void onClick(String id) {
        for (ICameraFunc f : funcs) {
            // The break stops at the first match, so if two functions share an id only the earlier
            // one in funcs gets the event; the same holds for onSwitch.
            if (f.getId().equals(id)) {
                f.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, false, mHandler);
                break;
            }
        }
    }

    @Override
    public void onSwitch(String id, boolean isOpen) {
        for (ICameraFunc f : funcs) {
            if (f.getId().equals(id)) {
                f.onOperate(id, ICameraFunc.OPERATE_TYPE.SWITCH, isOpen, mHandler);
                break;
            }
        }
    }
}

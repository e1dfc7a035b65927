/*
 * Shows the talk mode menu row with the current mode as its subtitle. The mode is read from the
 * "duplex" key of the "camera_config" preferences, which FuncTalkModeChoose writes. The row is
 * clickable and carries the click message passed to DevFunc.
 */
package com.tuya.smart.camera.func;

import android.content.Context;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.adapter.item.CheckClickItem;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.NormaItem;
import com.calverex.smart.camera.devicecontrol.mode.TalkModemode;
import com.tuya.smart.camera.camerasdk.util.SharedPreferencesUtil;
import com.tuya.smart.camera.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 通话模式
 */
public class FuncTalkMode extends DevFunc {

    public FuncTalkMode(int msgClick) {
        super(msgClick);
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> dataList = new ArrayList<>();
        String subTitle;
        // A new preferences helper is built on each call, so rebuilding the list reads the stored
        // value again.
        SharedPreferencesUtil util = new SharedPreferencesUtil(context, "camera_config");
        String value = util.getStringValue("duplex", "0");
        // Only a stored value equal to DOUBLE's talk value shows the two-way label, and every
        // other value gets the one-way label. A missing key reads as "0".
        if (TalkModemode.DOUBLE.getTalkValue().equals(value)) {
            subTitle = context.getString(R.string.ipc_basic_talkmode_two);
        } else {
            subTitle = context.getString(R.string.ipc_basic_talkmode_one);
        }
        IDisplayableItem displayableItem = DelegateUtil
                .generateCheckClickItem(getId(), context.getString(getNameResId()), subTitle, NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true);
        dataList.add(displayableItem);
        return dataList;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_basic_talkmode;
    }
}

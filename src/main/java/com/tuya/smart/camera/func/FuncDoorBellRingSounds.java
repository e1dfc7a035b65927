/*
 * Ring-tune picker made of a title row followed by four check rows, one per tune, with the
 * camera's current tune checked. Each row id is getId plus the 1-based tune number. onOperate
 * strips the getId prefix and posts that number to the Handler as message 10005.
 */
package com.tuya.smart.camera.func;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.NormaItem;
import com.tuya.smart.camera.camerasdk.ISyteNoCamera;
import com.tuya.smart.camera.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Loading doorbell ring tune UI
 *
 */
public class FuncDoorBellRingSounds extends DpFunc {
    public FuncDoorBellRingSounds(ISyteNoCamera iSyteNoCamera) {
        super(iSyteNoCamera);
    }

    @Override
    public String getId() {
        return "FuncDoorBellRingSounds";
    }

    @Override
    String getDescribe(Context context) {
        return context.getString(getNameResId());
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {

        List<IDisplayableItem> mData = new ArrayList<>();

        // The title text comes from getDescribe, which here returns the name string.
        mData.add(DelegateUtil.generateTitleItem("", getDescribe(context)));

        String[] shows = new String[]{context.getString(R.string.ipc_doorbell_bell_1),
                context.getString(R.string.ipc_doorbell_bell_2),
                context.getString(R.string.ipc_doorbell_bell_3),
                context.getString(R.string.ipc_doorbell_bell_4)
        };

        // The camera's value is read as a String holding a 1-based tune number, and subtracting
        // one gives the row index. For example, "3" gives 2 and checks the third row. A value
        // outside 1 to 4 leaves every row unchecked, and a non-numeric string makes parseInt throw
        // NumberFormatException.
        int value = Integer.parseInt((String) mISyteNoCamera.getDoorBellRingSounds()) - 1;

        for (int i = 0; i < shows.length; i++) {
            if (i == value) {
                // Ids are built as getId + (i + 1); for example, i = 1 gives
                // FuncDoorBellRingSounds2.
                mData.add(DelegateUtil.generateCheckItem(getId() + (i + 1), shows[i], NormaItem.LOCATE.MIDDLE, true));
            } else {
                mData.add(DelegateUtil.generateCheckItem(getId() + (i + 1), shows[i], NormaItem.LOCATE.MIDDLE, false));
            }
        }

        return mData;
    }

    @Override
    Object getCurrentValue() {
        return null;
    }

    @Override
    public void onOperate(String id, OPERATE_TYPE type, boolean isOpen, Handler handler) {
        Message msg = new Message();
        msg.what = 10005;
        // Removing the getId prefix recovers the tune number, so "FuncDoorBellRingSounds3" yields
        // "3". The operate type is not checked.
        msg.obj = id.substring(getId().length());
        handler.sendMessage(msg);
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_ring_tune_select;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportDoorBellRingSounds();
    }
}

/*
 * Lists the two talk modes, two-way then one-way, under a title, and stores the chosen mode in the
 * "duplex" key of the "camera_config" preferences. Each row's tag is getId() plus the mode's talk
 * value. onOperate strips that prefix, saves the remainder and posts MSG_FUN_TALK_UPDATE, so the
 * caller can refresh views such as the subtitle FuncTalkMode reads from the same key.
 */
package com.tuya.smart.camera.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.R;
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
public class FuncTalkModeChoose extends DevFunc {

    private static final String TAG = FuncTalkModeChoose.class.getSimpleName();
    /**
     * Kept from the constructor. It is used for the preferences and the title string instead of
     * the Context passed to getDisplayableItemClassType.
     */
    private Context mContext;
    /**
     * The what code posted on the Handler after a mode is saved.
     */
    public static final int MSG_FUN_TALK_UPDATE = 11111;


    public FuncTalkModeChoose(int msgClick, Context context) {
        super(msgClick);
        mContext = context;
    }

    @Override
    public String getId() {
        return TAG;
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public boolean isSupport() {
        return true;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> dataList = new ArrayList<>();
        String showStrings[] = new String[]{context.getString(R.string.ipc_basic_talkmode_two),
                context.getString(R.string.ipc_basic_talkmode_one)};
        TalkModemode checkmodes[] = new TalkModemode[]{TalkModemode.DOUBLE, TalkModemode.SINGLE};

        NormaItem.LOCATE[] codes = {NormaItem.LOCATE.START, NormaItem.LOCATE.END};
        String value = new SharedPreferencesUtil(mContext, "camera_config")
                .getStringValue("duplex", "0");

        IDisplayableItem title = DelegateUtil.generateTitleItem(getId(), mContext.getResources().getString(R.string.ipc_basic_talkmode_txt));
        // The title is added before the options, so it comes first in the list.
        dataList.add(title);
        // Runs forwards, so DOUBLE is added before SINGLE.
        for (int i = 0; i < showStrings.length; i++) {
            // A row is checked only when its talk value exactly matches the stored value. A stored
            // value that matches neither mode leaves both rows unchecked.
            IDisplayableItem checkItem = DelegateUtil.generateCheckItem(getId() + checkmodes[i].getTalkValue(), showStrings[i], codes[i], checkmodes[i].getTalkValue().equals(value));
            dataList.add(checkItem);
        }
        return dataList;
    }

    @Override
    public void onOperate(String tag, OPERATE_TYPE operate_type, boolean isChecked, Handler handler) {
        // The remainder after the getId() prefix is a talk value and is stored as is, with no
        // check. handler must be non-null, because a message is always sent after the write.
        String checkItem = tag.substring(getId().length(), tag.length());
        SharedPreferencesUtil util = new SharedPreferencesUtil(mContext, "camera_config");
        util.putStringValue("duplex", checkItem);
        handler.sendEmptyMessage(MSG_FUN_TALK_UPDATE);
    }
}

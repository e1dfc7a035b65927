/*
 * Backs the talk-mode settings screen. It holds one FuncTalkModeChoose, builds display rows from
 * it when it is supported, and sends operations to it by id. updateDuplex goes straight to
 * mSyteNoCamera.
 */
package com.tuya.smart.camera.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.func.FuncTalkModeChoose;
import com.tuya.smart.camera.func.ICameraFunc;

import java.util.ArrayList;
import java.util.List;

public class TalkModeModel extends BaseCameraModel implements ITalkModeModel {
    private List<ICameraFunc> mFuncList = new ArrayList<>();
    private List<IDisplayableItem> mData = new ArrayList<>();

    public final static int MSG_TALK_MODE1 = 0x0bb9;
    public final static int MSG_TALK_MODE2 = 0x0bba;
    public final static int MSG_UPDATE_LIST_TALK = 0x0bbb;

    public TalkModeModel(Context ctx, SafeHandler handler, String devId) {
        super(ctx, devId, handler);
        initAllFuncList();
    }

    private void initAllFuncList() {
        // The func gets MSG_UPDATE_LIST_TALK and mContext. mContext is already set because the
        // base constructor runs before this call.
        mFuncList.add(new FuncTalkModeChoose(MSG_UPDATE_LIST_TALK, mContext));
    }

    @Override
    public void updateDuplex() {
        mSyteNoCamera.updateDuplex();
    }

    private void initList() {
        // The same list instance is refilled on each call, so earlier references see the new rows.
        mData.clear();
        for (ICameraFunc func : mFuncList) {
            if (func.isSupport()) {
                mData.addAll(func.getDisplayableItemClassType(mContext));
            }
        }
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        initList();
        return mData;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE operate_type, boolean isExecute) {
        for (ICameraFunc func : mFuncList) {
            // Prefix match: any id that begins with the func id reaches it with the caller's
            // operate type and flag. Ids that match nothing are ignored.
            if (func.getId().equals(id) || id.startsWith(func.getId())) {
                func.onOperate(id, operate_type, isExecute,mHandler);
                break;
            }
        }
    }
}

/*
 * Builds the motion monitoring settings screen from four camera functions created once in the
 * constructor, and routes user actions to them. getListShowData rebuilds the rows on every call:
 * only the switch while monitoring is off, and every supported function while it is on.
 * MOTION_MONITOR notifications become handler messages that refresh the screen and report success
 * or failure.
 */
package com.tuya.smart.camera.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.SpaceItem;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.camera.func.FuncMotionMonitorOpenTime;
import com.tuya.smart.camera.func.FuncMotionMonitorSensitivity;
import com.tuya.smart.camera.func.FuncMotionMonitorSeparation;
import com.tuya.smart.camera.func.FuncMotionMonitorSwitch;
import com.tuya.smart.camera.func.ICameraFunc;

import java.util.ArrayList;
import java.util.List;

public class MotionMonitorModel extends BaseCameraModel implements IMotionMonitorModel {

    /**
     * These codes go to the handler passed to the constructor; MSG_GOTO_TIME_PIECE_CONFIG is
     * handed to the open-time function.
     */
    public static final int MSG_UPDATE_LIST = 1678;
    public static final int MSG_OPERATE_SUCC = 1679;
    public static final int MSG_OPERATE_FAIL = 1680;
    public static final int MSG_GOTO_TIME_PIECE_CONFIG = 1681;

    private List<ICameraFunc> mFuncList = new ArrayList<>();


    /**
     * initList refills this list in place, so a list returned earlier by getListShowData changes
     * on the next call.
     */
    private List<IDisplayableItem> mData = new ArrayList<>();

    public MotionMonitorModel(Context ctx, SafeHandler handler, String devId) {
        super(ctx, devId, handler);
        initAllFuncList();
    }

    /**
     * Order matters: initList reads index 0 as the on/off switch, and onOperate stops at the first
     * id match.
     */
    private void initAllFuncList() {
        mFuncList.add(new FuncMotionMonitorSwitch(mSyteNoCamera));
        mFuncList.add(new FuncMotionMonitorOpenTime(mSyteNoCamera, MSG_GOTO_TIME_PIECE_CONFIG));
        mFuncList.add(new FuncMotionMonitorSensitivity(mSyteNoCamera));
        mFuncList.add(new FuncMotionMonitorSeparation(mSyteNoCamera));
    }

    private void initList() {
        mData.clear();
        mData.add(new SpaceItem());

        // Example: with the switch supported and monitoring off, the rows are the SpaceItem
        // followed by the switch's rows only; with the switch unsupported, the SpaceItem stays
        // alone.
        ICameraFunc movmentCheckSwitch = mFuncList.get(0);
        if (movmentCheckSwitch.isSupport()) {
            if(mSyteNoCamera.isMotionMonitorOpen()) {
                for (ICameraFunc func : mFuncList) {
                    if (func.isSupport()) {
                        mData.addAll(func.getDisplayableItemClassType(mContext));
                    }
                }
            } else {
                mData.addAll(movmentCheckSwitch.getDisplayableItemClassType(mContext));
            }
        }
    }

    @Override
    public void onOperate(String key, ICameraFunc.OPERATE_TYPE type, boolean status) {
        // Prefix matching lets one function take keys for several rows, such as its id plus a
        // suffix; a key that matches no function is ignored.
        for (ICameraFunc func : mFuncList) {
            //match by equal id or id prefix
            if (func.getId().equals(key)    || key.startsWith(func.getId())) {
                func.onOperate(key, type, status, mHandler);
                break;
            }
        }
    }

    @Override
    public void onEventMainThread(CameraNotifyModel notify) {
        super.onEventMainThread(notify);
        // Only MOTION_MONITOR is handled here. A status of 1 means success and any other value
        // means failure; the refresh message is sent first in both cases.
        switch (notify.getAction()) {
            case MOTION_MONITOR:
                mHandler.sendEmptyMessage(MSG_UPDATE_LIST);
                if (notify.getStatus() == 1) {
                    mHandler.sendEmptyMessage(MSG_OPERATE_SUCC);
                } else {
                    mHandler.sendEmptyMessage(MSG_OPERATE_FAIL);
                }
                break;

        }
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        initList();
        return mData;
    }
}

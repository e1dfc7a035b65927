/*
 * Builds the sound detection settings screen from two camera functions, a switch and a sensitivity
 * mode, and routes user actions to them. getListShowData rebuilds the rows on every call: only the
 * switch while detection is off, and every supported function while it is on. SOUND_SENSITIVITY
 * notifications become handler messages that refresh the screen and report success or failure.
 */
package com.tuya.smart.camera.model;

import android.content.Context;
import android.util.Log;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.SpaceItem;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.camera.func.FuncSoundCheckSwitch;
import com.tuya.smart.camera.func.FuncSoundSensitivityMode;
import com.tuya.smart.camera.func.ICameraFunc;

import java.util.ArrayList;
import java.util.List;

public class SoundCheckModel extends BaseCameraModel implements  ISoundCheckModel{
    private static final String TAG = "SoundCheckModel";
    public static final int MSG_UPDATE_LIST = 1678;
    public static final int MSG_OPERATE_SUCC = 1679;
    public static final int MSG_OPERATE_FAIL = 1680;

    /**
     * Index 0 must stay the switch, because initList reads it by position; onOperate takes the
     * first match in this order.
     */
    private List<ICameraFunc> mFuncList = new ArrayList<>();

    /**
     * This list is reused across calls, so callers get the same list instance, refilled each time.
     */
    private List<IDisplayableItem> mData = new ArrayList<>();

    public SoundCheckModel(Context ctx, SafeHandler handler, String devId) {
        super(ctx, devId, handler);
        initAllFuncList();
    }

    private void initAllFuncList() {
        mFuncList.add(new FuncSoundCheckSwitch(mSyteNoCamera));
        mFuncList.add(new FuncSoundSensitivityMode(mSyteNoCamera));
    }

    private void initList() {
        mData.clear();
        mData.add(new SpaceItem());
        // Example: switch supported and detection off gives the SpaceItem followed by the switch
        // rows; switch unsupported gives the SpaceItem alone.
        ICameraFunc soundCheckSwitch = mFuncList.get(0);
        if (soundCheckSwitch.isSupport()) {
            if(mSyteNoCamera.isSoundCheckOpen()) {
                for (ICameraFunc func : mFuncList) {
                    if (func.isSupport()) {
                        mData.addAll(func.getDisplayableItemClassType(mContext));
                    }
                }
            } else {
                mData.addAll(soundCheckSwitch.getDisplayableItemClassType(mContext));
            }
        }
    }

    @Override
    public void onOperate(String key, ICameraFunc.OPERATE_TYPE type, boolean status) {
        // Matches an exact id or an id prefix; a key that matches neither reaches no function, and
        // this method sends nothing.
        for (ICameraFunc func : mFuncList) {
            //match by equal id or id prefix
            if (func.getId().equals(key) || key.startsWith(func.getId())) {
                func.onOperate(key, type, status, mHandler);
                break;
            }
        }
    }

    @Override
    public void onEventMainThread(CameraNotifyModel notify) {
        // Logs every notification before the superclass handles it.
        Log.d(TAG, "onEventMainThread : " + notify);

        super.onEventMainThread(notify);
        // A status of 1 is success and anything else is failure; the refresh message goes out
        // before either.
        switch (notify.getAction()) {
            case SOUND_SENSITIVITY:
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
